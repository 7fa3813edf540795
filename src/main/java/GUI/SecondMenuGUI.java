/*
 * Builds the second toolbar row as a JMenuBar of nested panels. The row holds the view-switch
 * buttons, the font name and size combo boxes, paired bold and italic buttons, and a panel
 * borrowed from ControlGUI. Every control is published in a public static field so other classes
 * can read it and wire it up. colorChooser prepares a color chooser reduced to one panel and hides
 * one row of controls inside it by reflection. aboutMenu opens a small HTML dialog placed relative
 * to MainGUI.frame. Each method overwrites its fields whenever it is called.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.text.html.HTMLEditorKit;

//Erzeugt das SecondMenu
public class SecondMenuGUI {
	
	/**
	 * Stays null until colorChooser runs, and then holds the chooser with one panel left.
	 */
	public static JColorChooser chooser;
	/**
	 * Assigned by secondMenuPanel. The four bold and italic buttons form two Aktiv/Inaktiv pairs,
	 * and each pair starts with only one button visible.
	 */
	public static JButton colorAuswahlButton, tabButton, splitButton, fettAktivButton, fettInaktivButton, kursivAktivButton, kursivInaktivButton;
	/**
	 * Holds the last dialog opened by aboutMenu, so the next call can dispose it first.
	 */
	public static JDialog aboutDialog;
	public static JComboBox fontComboBox;
	public static JComboBox sizeComboBox;
	
	public static JMenuBar secondMenuPanel() {
		
		//Das gesamte SecondMenuPanel wird erzeugt
		Font font = new Font("Dialog", Font.PLAIN, 12);
		// Unlike the other combo boxes, this one receives ComboBoxCellRenderer as its renderer.
		String[] fontStrings = {"Dialog",  "Monospaced", "Serif"};
		fontComboBox = new JComboBox(fontStrings);
		fontComboBox.setFont(font );	
		fontComboBox.setRenderer(new ComboBoxCellRenderer());		
		// The height of 1 does not matter here: BorderLayout gives WEST and EAST components their
		// preferred width and stretches their height to fit the container.
		fontComboBox.setPreferredSize(new Dimension(80, 1));
		fontComboBox.setUI(ComboBoxUI.createUI(fontComboBox));
		
		String[] fontSizeStrings = {  "9", "10", 
                "11", "12", "14", "16", "18", "20", "22", "24", "26"};
		sizeComboBox = new JComboBox(fontSizeStrings);
		sizeComboBox.setFont(font );
		// Index 3 selects "12" from the list below, which matches the 12-point font set on both
		// boxes.
		sizeComboBox.setSelectedIndex(3);
		sizeComboBox.setPreferredSize(new Dimension(33, 1));
		sizeComboBox.setUI(ComboBoxUI.createUI(sizeComboBox));
		
		tabButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/showTab")));
		tabButton.setBackground(new Color(238, 238, 238));
		tabButton.setBorder(new CompoundBorder(null, null));
		tabButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showTabD")));
		tabButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showTabH")));
		tabButton.setToolTipText("Tab-Ansicht");
		
		splitButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/showSplit")));
		splitButton.setBackground(new Color(238, 238, 238));
		splitButton.setBorder(new CompoundBorder(null, null));
		splitButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showSplitD")));
		splitButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showSplitH")));
		splitButton.setToolTipText("Split-Ansicht");
		// Only one of the two view buttons starts visible: tabButton is shown and splitButton is
		// hidden.
		splitButton.setVisible(false);
				
		fettAktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktiv")));
		fettAktivButton.setBackground(new Color(238, 238, 238));
		fettAktivButton.setBorder(new CompoundBorder(null, null));
		fettAktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktivD")));
		fettAktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktivH")));
		fettAktivButton.setToolTipText("Fett");
		// The bold pair starts in its Inaktiv state, with this button hidden and fettInaktivButton
		// shown. The italic pair below does the same.
		fettAktivButton.setVisible(false);
		
		fettInaktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktiv")));
		fettInaktivButton.setBackground(new Color(238, 238, 238));
		fettInaktivButton.setBorder(new CompoundBorder(null, null));
		fettInaktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktivD")));
		fettInaktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktivH")));
		fettInaktivButton.setToolTipText("Fett");
				
		kursivAktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktiv")));
		kursivAktivButton.setBackground(new Color(238, 238, 238));
		kursivAktivButton.setBorder(new CompoundBorder(null, null));
		kursivAktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktivD")));
		kursivAktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktivH")));
		kursivAktivButton.setToolTipText("Kursiv");
		kursivAktivButton.setVisible(false);
		
		kursivInaktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktiv")));
		kursivInaktivButton.setBackground(new Color(238, 238, 238));
		kursivInaktivButton.setBorder(new CompoundBorder(null, null));
		kursivInaktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktivD")));
		kursivInaktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktivH")));
		kursivInaktivButton.setToolTipText("Kursiv");
						
		//Vorbereitungen der Komponenten
		JPanel panel = new JPanel();
		// The 5-pixel line border uses the same color as the button backgrounds, so it works as
		// empty padding between the groups.
		panel.setBorder(new LineBorder(new Color(238, 238, 238), 5));
		panel.setLayout(new BorderLayout(0,0));
		panel.add(tabButton,BorderLayout.WEST);
		panel.add(splitButton,BorderLayout.EAST);
		
		JPanel panel2 = new JPanel();
		// Only this panel has a visible colored one-pixel frame, and it draws one box around both
		// combo boxes.
		panel2.setBorder(new LineBorder(new Color(91, 108, 137), 1));
		panel2.setLayout(new BorderLayout(0,0));
		panel2.add(fontComboBox,BorderLayout.WEST);
		panel2.add(sizeComboBox,BorderLayout.EAST);
						
		JPanel panel3 = new JPanel();
		panel3.setBorder(new LineBorder(new Color(238, 238, 238), 5));
		panel3.setLayout(new BorderLayout(0,0));
		// Wrapping panel2 in panel3 puts the padding outside the frame, so the frame hugs the
		// combo boxes.
		panel3.add(panel2,BorderLayout.WEST);
		
		JPanel panel4 = new JPanel();
		panel4.setLayout(new BorderLayout(0,0));
		panel4.add(fettAktivButton,BorderLayout.WEST);
		panel4.add(fettInaktivButton,BorderLayout.EAST);
		
		JPanel panel5 = new JPanel();
		panel5.setLayout(new BorderLayout(0,0));
		panel5.add(kursivAktivButton,BorderLayout.WEST);
		panel5.add(kursivInaktivButton,BorderLayout.EAST);
		
		JPanel panel6 = new JPanel();
		panel6.setBorder(new LineBorder(new Color(238, 238, 238), 5));
		panel6.setLayout(new BorderLayout(0,0));
		panel6.add(panel4,BorderLayout.WEST);
		panel6.add(panel5,BorderLayout.EAST);
		
		JPanel panel7 = new JPanel();
		panel7.setBorder(new LineBorder(new Color(238, 238, 238), 5));
		panel7.setLayout(new BorderLayout(30,0));
		// Requires ControlGUI.panel23 to be built before this call. Container.add also removes a
		// component from any previous parent, so the panel moves into this bar.
		panel7.add(ControlGUI.panel23,BorderLayout.EAST);
					
		JMenuBar mbar = new JMenuBar();
		mbar.setBorder(null);
		
		// JMenuBar places its children left to right in the order they are added, so these four
		// calls fix the group order.
		mbar.add(panel);
		mbar.add(panel3);
		mbar.add(panel6);
		mbar.add(panel7);
						
		return mbar;
				
	}
	
	public static void colorChooser() {
				
		try {
			// A new chooser replaces any earlier one on each call. The empty JPanel passed to
			// setPreviewPanel takes the place of the default preview.
			chooser = new JColorChooser();
			chooser.setPreviewPanel(new JPanel());				

			AbstractColorChooserPanel[] oldPanels = chooser.getChooserPanels();
			// The chooser panels are removed by reference, so the indexes keep pointing into the
			// array fetched before the removals. Only oldPanels[3] is left.
			chooser.removeChooserPanel(oldPanels[4]);
			chooser.removeChooserPanel(oldPanels[2]);
			chooser.removeChooserPanel(oldPanels[1]);
			chooser.removeChooserPanel(oldPanels[0]);

			AbstractColorChooserPanel cp = oldPanels[3];
			// Reads the private field "panel" of the kept chooser panel by reflection. If any
			// lookup or cast below throws, the empty catch ends the method, and whatever was
			// hidden up to that point stays hidden.
			Field f = cp.getClass().getDeclaredField("panel");
			f.setAccessible(true);
			Object colorPanel = f.get(cp);
			
			Field f2 = colorPanel.getClass().getDeclaredField("spinners");
			f2.setAccessible(true);
			Object spinners = f2.get(colorPanel);
			
			// Picks element 3 of the reflected "spinners" array. The slider, spinner and label of
			// that element are hidden below.
			Object alphaSlidingSpinner = Array.get(spinners, 3);
			if (3 == oldPanels.length - 1) {
			    alphaSlidingSpinner = Array.get(spinners, 4);
			}
			
			Field f3 = alphaSlidingSpinner.getClass().getDeclaredField("slider");
			f3.setAccessible(true);
			JSlider slider = (JSlider) f3.get(alphaSlidingSpinner);
			// Each of the three reflected parts is hidden. The slider and spinner are also
			// disabled, so they take no input even if they are made visible again.
			slider.setEnabled(false);
			slider.setVisible(false);
			
			Field f4 = alphaSlidingSpinner.getClass().getDeclaredField("spinner");
			f4.setAccessible(true);
			JSpinner spinner = (JSpinner) f4.get(alphaSlidingSpinner);
			spinner.setEnabled(false);
			spinner.setVisible(false);
			
			Field f5 = alphaSlidingSpinner.getClass().getDeclaredField("label");
			f5.setAccessible(true);
			JLabel label = (JLabel) f5.get(alphaSlidingSpinner);
			label.setVisible(false);
			
		} catch (Exception ex) {}
	}
	
	public static void aboutMenu() {
		
		// Disposing the previous dialog keeps at most one about dialog open from this method.
		if (aboutDialog !=null)
			aboutDialog.dispose();
		
			aboutDialog = new JDialog();
			aboutDialog.setResizable(false);
			// Places the dialog's top-left corner at the frame's center. For example, a frame at
			// x=100 with width 800 puts the dialog at x=500.
			aboutDialog.setLocation(MainGUI.frame.getX()+MainGUI.frame.getWidth()/2,MainGUI.frame.getY()+MainGUI.frame.getHeight()/2);
			aboutDialog.setSize(400,300);
			aboutDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
			// Keeping the dialog on top stops it from disappearing behind the main frame, which
			// does not lose focus to a non-modal dialog.
			aboutDialog.setAlwaysOnTop(true);
			aboutDialog.setUndecorated(false);
			  
			JTextPane textComponent = new JTextPane();
			textComponent.setEditorKit(new HTMLEditorKit());
			textComponent.setEditable(false);				
			  
			JScrollPane jsp = new JScrollPane(textComponent);			
			// HTMLEditorKit was installed first, so this string is parsed as HTML and the img tag
			// loads the resource by its URL. If the resource is not found, getSystemResource
			// returns null and toString throws before the dialog is shown.
			textComponent.setText("<img src=\"" + ClassLoader.getSystemResource("properties/warnung").toString() + "\"/>");
			
			aboutDialog.add(jsp);
			aboutDialog.setVisible(true);
	}
}
