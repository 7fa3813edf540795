/*
 * Flat scroll bars. The arrow buttons get zero size, the track is painted grey and the thumb is a
 * dark inset block. setUI gives each bar of a scroll pane its own delegate and sets only its
 * thickness.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

//Flache Scrollbalken ohne Pfeil-Buttons
public class ScrollbarUI extends BasicScrollBarUI {
	
	//Gibt beiden Scrollbalken des ScrollPanes das flache Aussehen in der Dicke breite
	public static void setUI(JScrollPane jsp, int breite) {
		jsp.getVerticalScrollBar().setUI(new ScrollbarUI());
		// Only the thickness matters for each bar: the width of the vertical bar, the height of
		// the horizontal one.
		jsp.getVerticalScrollBar().setPreferredSize(new Dimension(breite, 0));
		jsp.getHorizontalScrollBar().setUI(new ScrollbarUI());
		jsp.getHorizontalScrollBar().setPreferredSize(new Dimension(0, breite));
	}
	
	protected JButton createDecreaseButton(int orientation) {
		// Both directions use the same factory, so both buttons are invisible.
		return createIncreaseButton(orientation);
	}
	
	protected JButton createIncreaseButton(int orientation) {
		JButton button = new JButton();
		// A zero preferred size gives the buttons no room, so the track fills the whole bar.
		button.setPreferredSize(new Dimension(0, 0));
		return button;
	}
	
	protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
		g.setColor(new Color(238, 238, 238));
		g.fillRect(r.x, r.y, r.width, r.height);
	}
	
	protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
		g.setColor(new Color(91, 108, 137));
		// The thumb is inset 2 pixels on every side, so a 10-pixel bar shows a 6-pixel thumb.
		g.fillRect(r.x + 2, r.y + 2, r.width - 4, r.height - 4);
	}
}
