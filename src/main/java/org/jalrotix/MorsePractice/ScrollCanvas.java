package org.jalrotix.MorsePractice;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Canvas for scrolling around large content surfaces by dragging around
 * with the mouse.
 */
class ScrollCanvas extends Canvas {
	private ScrollPane scrollPane_;
	private boolean    isScrollPane_;

	/**
	 * Perameter constructor.
	 * @param sp containing ScrollPane to drag around.
	 */
	public ScrollCanvas(ScrollPane sp) {
		scrollPane_ = sp;
		// Drag scrolling is enabled only when there is a pane whose scrollbars may be shown;
		// otherwise no listeners are added and the increment setters do nothing.
		isScrollPane_ = scrollPane_ != null &&
						scrollPane_.getScrollbarDisplayPolicy() !=
						ScrollPane.SCROLLBARS_NEVER;
		if (isScrollPane_) {
			addMouseListener(new MouseEventHandler(this));
			addMouseMotionListener(new MouseMotionEventHandler(this));
		}
	}

	/**
	 * Point where the drag starts.
	 */
	Point mouseDownPt = new Point();

	/**
	 * Mouse event handler to capture the start of
	 * a scroll operation and to change the cursor shape.
	 */
	static class MouseEventHandler extends MouseAdapter {
		private final ScrollCanvas scrollCanvas;

		/**
		 * Records the start of a scroll operation.
		 */
		public void mousePressed(MouseEvent e) {
			scrollCanvas.mouseDownPt = e.getPoint();
		}

		/**
		 * Change cursor shape when entering the canvas.
		 * @param e event.
		 */
		public void mouseEntered(MouseEvent e) {
			scrollCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		/**
		 * Change cursor shape when leaving the canvas.
		 * @param e event.
		 */
		public void mouseExited(MouseEvent e) {
			scrollCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		/**
		 * Constructor.
		 * @param sc the parent ScrollCanvas.
		 */
		MouseEventHandler(ScrollCanvas sc) {
			scrollCanvas = sc;
		}
	}

	/**
	 * Mouse motion event handler that changes the scroll position
	 * of the containing ScrollPane while dragging.
	 */
	static class MouseMotionEventHandler extends MouseMotionAdapter {
		private final ScrollCanvas scrollCanvas;

		public void mouseDragged(MouseEvent e) {
			// Update position attribute of scrollbars:
			Point      spPos       = scrollCanvas.scrollPane_.getScrollPosition();
			Dimension  spSize      = scrollCanvas.scrollPane_.getViewportSize();
			Dimension  inSize      = scrollCanvas.getSize();
			// The offset from the press point is applied to the current position; the press point
			// is not updated, so the canvas moving under the pointer keeps the drag relative.
			spPos.translate(scrollCanvas.mouseDownPt.x - e.getX(),
							  scrollCanvas.mouseDownPt.y - e.getY());
			// Clamped to between 0 and content size minus viewport size; when content is smaller
			// than the viewport the result is 0.
			spPos.x = Math.max(0, Math.min(inSize.width-spSize.width, spPos.x));
			spPos.y = Math.max(0, Math.min(inSize.height-spSize.height, spPos.y));
			scrollCanvas.scrollPane_.setScrollPosition(spPos);
		}

		/**
		 * Constructor.
		 * @param sc the parent ScrollCanvas.
		 */
		MouseMotionEventHandler(ScrollCanvas sc) {
			scrollCanvas = sc;
		}
	}

	/**
	 * Set the horizontal increment.
	 * @param inx new increment.
	 */
	public void setHScrollUnitIncrement(int inx) {
		if (isScrollPane_) scrollPane_.getHAdjustable().setUnitIncrement(inx);
	}

	/**
	 * Set the vertical increment.
	 * @param iny new increment.
	 */
	public void setVScrollUnitIncrement(int iny) {
		if (isScrollPane_) scrollPane_.getVAdjustable().setUnitIncrement(iny);
	}
}
