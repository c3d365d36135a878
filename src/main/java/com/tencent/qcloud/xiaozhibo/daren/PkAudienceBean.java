/*
 * Groups the views for one audience avatar slot: circle image, layout, crown image and badge, plus
 * a background resource, a number and flags. Each constructor stores the views and sets the
 * crown's visibility, and setMvp keeps that visibility in step with isMvp afterwards. Public
 * fields give direct access to the circle and layout; the rest use accessors.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qcloud.xiaozhibo.daren.view.CircleImageView;

import q.rorbin.badgeview.QBadgeView;

public class PkAudienceBean {

    /**
     * Public, so callers read these views directly.
     */
    public CircleImageView ivCircle;
    public RelativeLayout rlLayout;
    private ImageView ivMvp;
    private int bgResource;
    private int num;
    private boolean isMvp;
    private QBadgeView qBadgeView;
    private int statusVictor;

    /**
     * Only constructor that stores a badge; isMvp stays false and the crown is hidden.
     */
    public PkAudienceBean(RelativeLayout rlLayout, QBadgeView qBadgeView, CircleImageView ivCircle, ImageView ivMvpCrown, int bgResource, int num){
        this.ivCircle = ivCircle;
        this.rlLayout = rlLayout;
        this.ivMvp = ivMvpCrown;
        this.num = num;
        this.bgResource = bgResource;
        this.qBadgeView = qBadgeView;
        // A null crown view is allowed; visibility is just skipped.
        if (ivMvp != null){
            ivMvp.setVisibility(View.GONE);
        }
    }

    /**
     * Crown is shown only when isMvp is true, for example isMvp true gives VISIBLE.
     */
    public PkAudienceBean(RelativeLayout rlLayout,CircleImageView ivCircle, ImageView ivMvp, int bgResource, int num, boolean isMvp){
        this.ivCircle = ivCircle;
        this.rlLayout = rlLayout;
        this.ivMvp = ivMvp;
        this.num = num;
        this.bgResource = bgResource;
        this.isMvp = isMvp;
        if (ivMvp != null){
            ivMvp.setVisibility(isMvp ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores statusVictor; isMvp is not set here, so it is false and the crown always starts
     * hidden.
     */
    public PkAudienceBean(RelativeLayout rlLayout, CircleImageView ivCircle, ImageView ivMvp, int bgResource, int num, int statusVictor){
        this.ivCircle = ivCircle;
        this.rlLayout = rlLayout;
        this.ivMvp = ivMvp;
        this.num = num;
        this.bgResource = bgResource;
        this.statusVictor = statusVictor;
        if (ivMvp != null){
            ivMvp.setVisibility(isMvp ? View.VISIBLE : View.GONE);
        }
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ImageView getIvMvp() {
        return ivMvp;
    }

    /**
     * Changing the crown view does not apply visibility; call setMvp afterwards to sync it.
     */
    public void setIvMvp(ImageView ivMvp) {
        this.ivMvp = ivMvp;
    }

    public QBadgeView getqBadgeView() {
        return qBadgeView;
    }

    public void setqBadgeView(QBadgeView qBadgeView) {
        this.qBadgeView = qBadgeView;
    }

    public boolean isMvp() {
        return isMvp;
    }

    public int getStatusVictor() {
        return statusVictor;
    }

    public void setStatusVictor(int statusVictor) {
        this.statusVictor = statusVictor;
    }

    /**
     * Only setter that also updates the crown's visibility.
     */
    public void setMvp(boolean mvp) {
        isMvp = mvp;
        if (ivMvp != null){
            ivMvp.setVisibility(isMvp ? View.VISIBLE : View.GONE);
        }
    }

}
