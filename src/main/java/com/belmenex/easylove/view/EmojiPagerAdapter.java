/*
 * Splits the loaded emoji list into ViewPager pages. Each page is a grid of EmojiView.PAGE_SIZE
 * rows and a column count that fits the page width. The constructor works out the column count and
 * the number of pages. instantiateItem inflates one page, places the emojis for that page's index
 * range, and gives each one a click listener that reports the tagged EmojiIcon to the EmojiView.
 * Each page object is its own root view, which isViewFromObject and destroyItem rely on.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmenex.easylove.R;
import com.belmenex.easylove.emoji.EmojiIcon;
import com.belmenex.easylove.emoji.EmojiLoader;

import java.util.List;

class EmojiPagerAdapter extends PagerAdapter {
    final EmojiView emojiView;
    private int emojiWidth = 40;
    private int emojiSize = 32;
    private int columns = 3;
    private int pageCount = 1;
    private int pageWidth;
    private List emojis;

    public EmojiPagerAdapter(EmojiView view, Context context, ViewPager pager, int defaultWidth) {
        this.emojiView = view;
        // Before the pager is laid out its width is 0, so the width passed in by the caller is
        // used instead.
        this.pageWidth = pager.getWidth() != 0 ? pager.getWidth() : defaultWidth;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.emojiWidth = (int) com.belmenex.easylove.util.AppUtils.dpToPx(this.emojiWidth, displayMetrics);
        this.emojiSize = (int) com.belmenex.easylove.util.AppUtils.dpToPx(this.emojiSize, displayMetrics);
        // If dpToPx gives 120 px per emoji and the page is 1080 px wide, there are 9 columns. A
        // page narrower than one emoji is still given 1 column.
        this.columns = (int) (((float) this.pageWidth) / ((float) this.emojiWidth));
        if (this.columns <= 0) {
            this.columns = 1;
        }

        this.emojis = EmojiLoader.loadEmojis(context);
        // This is ceiling division. When columns * PAGE_SIZE is 36, 100 emojis give 2 full pages
        // plus a remainder of 28, so there are 3 pages.
        this.pageCount = this.emojis.size() / (this.columns * EmojiView.PAGE_SIZE);
        if (this.emojis.size() % (this.columns * EmojiView.PAGE_SIZE) != 0) {
            this.pageCount++;
        }

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so nothing is restored after recreation.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.emoji_viewpager_view, null);
        ViewGroup[] groups = new ViewGroup[]{(ViewGroup) view.findViewById(R.id.line1), (ViewGroup) view.findViewById(R.id.line2), (ViewGroup) view.findViewById(R.id.line3), (ViewGroup) view.findViewById(R.id.line4)};
        // Page p starts at emoji p * columns * PAGE_SIZE. The page layout has four line groups,
        // and i / columns picks the one for each slot.
        int startIndex = position * this.columns * EmojiView.PAGE_SIZE;

        for (int i = 0; i < EmojiView.PAGE_SIZE * this.columns; ++i) {
            // fill the page row by row
            ViewGroup line = groups[i / this.columns];
            int emojiIndex = i + startIndex;
            // Slots past the end of the list on the last page are left empty.
            if (emojiIndex >= 0 && emojiIndex < this.emojis.size()) {
                EmojiIcon emojiIcon = (EmojiIcon) this.emojis.get(emojiIndex);
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.emojiSize, this.emojiSize);
                // Each emoji is centred in its column. With a 1080 px page, 9 columns and a 96 px
                // icon, this gives (120 - 96) / 2 = 12 px on each side. The vertical margin uses
                // the cell size in the same way.
                int horzMar = (this.pageWidth / this.columns - this.emojiSize) / 2;
                int vertMar = (this.emojiWidth - this.emojiSize) / 2;
                params.setMargins(horzMar, vertMar, horzMar, vertMar);
                line.addView(imageView);
                imageView.setLayoutParams(params);
                imageView.setTag(emojiIcon);
                imageView.setImageBitmap(emojiIcon.getIcon());
                imageView.setOnClickListener(new EmojiItemClickListener(this));
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
