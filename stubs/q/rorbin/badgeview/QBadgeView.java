/*
 * A TextView badge that bindTarget adds to the target layout and place positions from the gravity,
 * with the offset as a margin on every side.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for q.rorbin's badge view, not served here: a TextView that bindTarget places inside
 * its target layout, showing the badge number on the given background at the given gravity.
 */
public class QBadgeView extends TextView {

    private ViewGroup target;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offset;

    public QBadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    public QBadgeView bindTarget(ViewGroup target) {
        ViewParent parent = getParent();
        if (parent != target) {
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            target.addView(this);
        }
        this.target = target;
        place();
        return this;
    }

    public QBadgeView setBadgeBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    /**
     * Any number, including 0 or a negative one, shows as plain text here; the library hides the
     * badge for 0 and draws only a dot for a negative number.
     */
    public QBadgeView setBadgeNumber(int number) {
        setText(String.valueOf(number));
        setVisibility(VISIBLE);
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        int px = px(padding, isDpValue);
        setPadding(px, px, px, px);
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        setShadowLayer(showShadow ? 2 : 0, 0, showShadow ? 1 : 0, 0x66000000);
        return this;
    }

    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        this.offset = px(offset, isDpValue);
        place();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    /**
     * animate is ignored and the badge simply goes; the library animates the hide when it is true.
     */
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private void place() {
        if (target == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params;
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            rules.addRule(vertical == Gravity.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM
                    : vertical == Gravity.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.CENTER_VERTICAL);
            rules.addRule(horizontal == Gravity.CENTER_HORIZONTAL ? RelativeLayout.CENTER_HORIZONTAL
                    : horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params = rules;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }
        params.setMargins(offset, offset, offset, offset);
        setLayoutParams(params);
    }

    private int px(float value, boolean scaled) {
        return (int) (scaled ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) : value);
    }
}
