package com.brinevan.uitools.views;

import com.b.a.af;
import com.b.a.am;

/**
 * 将Panel的高度动画
 */
class PullDownHeightListener implements am {

	final PullingDownToLoadPanel panel;

	private final int startOffset;

	PullDownHeightListener(PullingDownToLoadPanel panel, int startOffset) {
		this.panel = panel;
		this.startOffset = startOffset;
	}

	@Override
	public void a(af va) {
        int offset = 0;
		offset = offset - (int)((Float)va.h() * startOffset);
		panel.setParameterHeight(offset);
	}

}
