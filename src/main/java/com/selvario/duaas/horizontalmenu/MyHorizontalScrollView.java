package com.selvario.duaas.horizontalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Holds the menu and the app side by side; only the slide button scrolls between them
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface SizeCallback {
		public void onGlobalLayout();

		public void getViewSize(int idx, int w, int h, int[] dims);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the children to the row of the layout. Once the scroll view has its size, each child
	 * gets the size that sizeCallback gives, and the view scrolls to child scrollToViewIdx.
	 */
	public void initViews(final View[] children, final int scrollToViewIdx, final SizeCallback sizeCallback) {
		// The scroll view's one child must be a ViewGroup; the children join it in array order.
		final ViewGroup row = (ViewGroup) getChildAt(0);
		for (View child : children) {
			row.addView(child);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Removed first so this runs only once; the layout params set below cause another
				// layout pass.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				sizeCallback.onGlobalLayout();
				int[] dims = new int[2];
				int scrollX = 0;
				for (int i = 0; i < children.length; i++) {
					sizeCallback.getViewSize(i, getMeasuredWidth(), getMeasuredHeight(), dims);
					children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
					// Sums the widths of the children before scrollToViewIdx: widths 300 and 480
					// with index 1 scroll to 300.
					if (i < scrollToViewIdx) {
						scrollX += dims[0];
					}
				}
				final int x = scrollX;
				// Runs after the layout that the new sizes ask for
				post(new Runnable() {
					public void run() {
						scrollTo(x, 0);
					}
				});
			}
		});
	}

	// Drags are left to the views inside, so that the pages swipe
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This also drops the scroll view's own drags, so it moves only through scrollTo.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
