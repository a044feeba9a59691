package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.R;

/**
 * 点击桃花
 */
class TaohuaSecondClickListener implements View.OnClickListener {

    final ChatActivity activity;

    TaohuaSecondClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.luckResponse != null) {

            // This is the second flower; pickedFlower records which flower was tapped and is
            // passed to settleLuckyDraw.
            activity.pickedFlower = 2;

            // For -1 and -2 the colour depends on flowerTapped: -1 shows red before any tap and
            // blue after, -2 the reverse.
            if (activity.luckResponse.luckyIndex == -1) {
                if (!activity.flowerTapped) {
                    activity.luckRightImg.setImageResource(R.drawable.taohua_red);
                } else {
                    activity.luckRightImg.setImageResource(R.drawable.taohua_blue);
                }
            } else if (activity.luckResponse.luckyIndex == -2) {
                if (!activity.flowerTapped) {
                    activity.luckRightImg.setImageResource(R.drawable.taohua_blue);
                } else {
                    activity.luckRightImg.setImageResource(R.drawable.taohua_red);
                }
            } else if (activity.luckResponse.luckyIndex == activity.pickedFlower) {
                activity.luckRightImg.setImageResource(R.drawable.taohua_red);
            } else {
                activity.luckRightImg.setImageResource(R.drawable.taohua_blue);
            }

            // Set after the image is chosen, so the -1 and -2 cases can tell whether a flower was
            // already tapped.
            activity.flowerTapped = true;

            activity.settleLuckyDraw(activity.luckResponse.luckyIndex, activity.pickedFlower);
        }
    }
}
