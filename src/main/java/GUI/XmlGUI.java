/*
 * Builds the XML editor panel. The panel holds an editable text pane with a line-number pane
 * beside it, a vertical tools column, a header row with file and print buttons, and undo support
 * on the editor's document. Every component is stored in a public static field so other classes
 * can attach listeners and toggle visibility. XmlPanel must run first, because it creates xmlPane
 * and undomanager. addMenu builds a popup with a tab-count field and a format item whose listener
 * is MainGUI.frame. Each call to addMenu replaces the previous popup item and detaches the frame
 * from it.
 */
package GUI;

import COMMAND.CopyAndPasteCommands;
import COMMAND.FormattingCommands;
import COMMAND.IndentAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.undo.UndoManager;

//Erzeugt das XML-Panel
public class XmlGUI {
		
	/**
	 * xmlPane is the editable document, and xmlLinePane is the read-only column drawn to its left.
	 * Both sit in one scrolled panel.
	 */
	public static JTextPane xmlPane, xmlLinePane;
	public static JButton xmlOpenButton, xmlSaveButton, clearButton, printButton, maxButton, undoButton, redoButton, formatButton, numberButton, einrueckenButton, ausrueckenButton, commentButton, minButton;
	/**
	 * A shared 10-point font, used here for the "erinnern" check box.
	 */
	public static Font font = new Font("Dialog", Font.PLAIN, 10);
	public static JCheckBox checkBox;
	public static JPanel panelXML, panel2a, panel2b, toolsPanel;
	public static JLabel labelXmlEditor;
	/**
	 * Collects the undoable edits of xmlPane's document as it was when XmlPanel ran, keeping at
	 * most 1000 edits.
	 */
	public static UndoManager undomanager;
	public static JTextField  tabCountTextField;
	/**
	 * Holds the current popup's format item so the next addMenu call can detach MainGUI.frame from
	 * it.
	 */
	public static JMenuItem jmenuitemFormat;
	
	public static JPanel XmlPanel(){
				
		checkBox = new JCheckBox("erinnern");
		checkBox.setFont(font);
		
		xmlOpenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
		xmlOpenButton.setBackground(new Color(238, 238, 238));
		xmlOpenButton.setBorder(new CompoundBorder(null, null));
		xmlOpenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openD")));
		xmlOpenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openH")));
		xmlOpenButton.setToolTipText("XML-Datei öffnen");
		
		xmlSaveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
		xmlSaveButton.setBackground(new Color(238, 238, 238));
		xmlSaveButton.setBorder(new CompoundBorder(null, null));
		xmlSaveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
		xmlSaveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
		xmlSaveButton.setToolTipText("XML-Datei speichern");
		
		printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
		printButton.setBackground(new Color(238, 238, 238));
		printButton.setBorder(new CompoundBorder(null, null));
		printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
		printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
		printButton.setToolTipText("Drucken");
				
		clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
		clearButton.setBackground(new Color(238, 238, 238));
		clearButton.setBorder(new CompoundBorder(null, null));
		clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
		clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
		clearButton.setToolTipText("XML-Editor löschen");
		
		maxButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/max")));
		maxButton.setBackground(new Color(238, 238, 238));
		maxButton.setBorder(new CompoundBorder(null, null));
		maxButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxD")));	
		maxButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxH")));
		maxButton.setToolTipText("Maximieren");
		
		undoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
		undoButton.setBackground(new Color(238, 238, 238));
		undoButton.setBorder(new CompoundBorder(null, null));
		undoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoD")));
		undoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoH")));
		undoButton.setToolTipText("Undo");
		
		redoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
		redoButton.setBackground(new Color(238, 238, 238));
		redoButton.setBorder(new CompoundBorder(null, null));
		redoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoD")));
		redoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoH")));
		redoButton.setToolTipText("Redo");
		
		formatButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
		formatButton.setBackground(new Color(238, 238, 238));
		formatButton.setBorder(new CompoundBorder(null, null));
		formatButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingD")));
		formatButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingH")));
		formatButton.setToolTipText("Quelltext formatieren");
		
		numberButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/number")));
		numberButton.setBackground(new Color(238, 238, 238));
		numberButton.setBorder(new CompoundBorder(null, null));
		numberButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberD")));
		numberButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberH")));
		numberButton.setToolTipText("Zeilennummern");
		
		commentButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2")));
		commentButton.setBackground(new Color(238, 238, 238));
		commentButton.setBorder(new CompoundBorder(null, null));
		commentButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2D")));
		commentButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2H")));
		commentButton.setToolTipText("Kommentar einfügen");
		
		einrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/einruecken")));
		einrueckenButton.setBackground(new Color(238, 238, 238));
		einrueckenButton.setBorder(new CompoundBorder(null, null));
		einrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenD")));
		einrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenH")));
		einrueckenButton.setToolTipText("Zeilen einrücken");
		
		ausrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/ausruecken")));
		ausrueckenButton.setBackground(new Color(238, 238, 238));
		ausrueckenButton.setBorder(new CompoundBorder(null, null));
		ausrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenD")));
		ausrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenH")));
		ausrueckenButton.setToolTipText("Zeilen ausrücken");
		
				
		minButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/min")));
		minButton.setBackground(new Color(238, 238, 238));
		minButton.setBorder(new CompoundBorder(null, null));
		minButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minD")));
		minButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minH")));
		minButton.setToolTipText("Tools ein/ausblenden");
		
				
		//Vorbereitungen der Komponenten						
		xmlPane = new XmlTextPane();	
		
		// listenerInt is static, so setting it to 2 here affects every IndentAction instance,
		// including the one created on the next line.
		IndentAction.listenerInt = 2;
		xmlPane.getActionMap().put("indent", new IndentAction());
		
		undomanager = new UndoManager();
		// The listener is registered on the document that exists now. If the pane later gets a new
		// document, its edits are not recorded.
		xmlPane.getDocument().addUndoableEditListener(undomanager);
		undomanager.setLimit(1000);
		
		xmlLinePane = new JTextPane();
		xmlLinePane.setEditable(false);
		xmlLinePane.setBackground(new Color(90, 90, 90));
		xmlLinePane.setForeground(Color.white);
		// The 14-pixel width sets how wide the WEST column is. The height of 1 is ignored because
		// BorderLayout stretches the column to the panel height.
		xmlLinePane.setPreferredSize(new Dimension(14, 1));	
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0,0));
		// Both panes share one panel inside a single scroll pane, so the line column scrolls
		// together with the text.
		panel.add(xmlPane,BorderLayout.CENTER);
		panel.add(xmlLinePane,BorderLayout.WEST);
		
		JScrollPane jsp = new JScrollPane();
		ScrollbarUI.setUI(jsp, 11);	
		jsp.setViewportView(panel);
		
		JPanel toolsPanel1= new JPanel();
		// The GridLayout has 7 rows to match the seven buttons added below, with a 4-pixel gap
		// between them. An eighth button would make it compute a second column: ceil(8/7) = 2.
		toolsPanel1.setLayout(new GridLayout(7, 1, 0, 4));
		toolsPanel1.add(formatButton);
		toolsPanel1.add(numberButton);
		toolsPanel1.add(commentButton);
		toolsPanel1.add(einrueckenButton);
		toolsPanel1.add(ausrueckenButton);		
		toolsPanel1.add(undoButton);
		toolsPanel1.add(redoButton);
		
		JScrollPane jsp2 = new JScrollPane();
		// The tools column is wrapped in a borderless scroll pane so it can still be reached when
		// the panel is too short.
		jsp2.setViewportView(toolsPanel1);
		jsp2.setBorder(null);
		
		
		toolsPanel = new JPanel();
		toolsPanel.setLayout(new BorderLayout(0, 0));
		// In the North area the tools keep their preferred height instead of stretching over the
		// full editor height.
		toolsPanel.add(jsp2, "North");
		
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(1, 0));
		panel1.add(jsp, "Center");
		// The tools sit to the left of the editor, with a 1-pixel horizontal gap.
		panel1.add(toolsPanel, "West");

				
		JPanel panel2 = new JPanel();		
		// The header controls are right-aligned with 15 pixels between them. The separator labels
		// split them into the check box, the file buttons, and the print/clear/max group.
		panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));		
		panel2.add(checkBox);
		panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
		panel2.add(xmlOpenButton);
		panel2.add(xmlSaveButton);
		panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
		panel2.add(printButton);
		panel2.add(clearButton);
		panel2.add(maxButton);
				
		labelXmlEditor = new JLabel("XML-Editor");
		labelXmlEditor.setHorizontalTextPosition(SwingConstants.LEFT);
		// The icon is read from XslGUI at this moment, so it must already be set there. The text
		// is drawn to the left of the icon.
		labelXmlEditor.setIcon(XslGUI.sternIcon);
		
		panel2a = new JPanel();
		panel2a.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		// minButton sits beside the editor title in the header.
		panel2a.add(minButton);
		panel2a.add(labelXmlEditor);
						
		panel2b = new JPanel();
		panel2b.setLayout(new BorderLayout(0,0));
		panel2b.add(panel2,BorderLayout.EAST);
		// BorderLayout pushes the title group to the left edge and the button group to the right
		// edge of the same row.
		panel2b.add(panel2a,BorderLayout.WEST);
		
		JPanel panel2c = new JPanel();
		panel2c.setLayout(new BorderLayout(0,5));
		// panel2c only adds a layer around the header row, which it holds in its SOUTH area.
		panel2c.add(panel2b,BorderLayout.SOUTH);
		
		panelXML = new JPanel();
		panelXML.setLayout(new BorderLayout(0,5));
		panelXML.add(panel1,BorderLayout.CENTER);
		// The header is placed above the editor and tools, with a 5-pixel vertical gap.
		panelXML.add(panel2c,BorderLayout.NORTH);
		
		// The created CopyAndPasteCommands object is not stored, so any effect on xmlPane comes
		// from its constructor.
		new CopyAndPasteCommands(xmlPane);
				
		return panelXML;
	}
	
	public static JPopupMenu addMenu() {
		
		// Detaching the frame from the previous item keeps it from being notified by an old popup.
		if (jmenuitemFormat != null)
			jmenuitemFormat.removeActionListener(MainGUI.frame);

		Font font = new Font("Dialog", Font.PLAIN, 11);
		
		// A new popup and new controls are built on every call. Callers must use the returned menu
		// and the refreshed static fields.
		JPopupMenu jpPopup = new JPopupMenu();
				
		jmenuitemFormat = new JMenuItem("Formatieren");
		jmenuitemFormat.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
		jmenuitemFormat.setFont(font);
		
		JLabel label = new JLabel("  Tabulatoren");
		label.setFont(font);
		
		tabCountTextField = new JTextField();
		tabCountTextField.setFont(font);
		// FlowLayout keeps this 19 by 16 preferred size, which fixes the field's width.
		tabCountTextField.setPreferredSize(new Dimension(19, 16));
		// The field shows FormattingCommands.tabCount as it is when the menu is built. For
		// example, a count of 4 shows "4".
		tabCountTextField.setText(FormattingCommands.tabCount + "");
		
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(tabCountTextField);
		panel.add(label);
		
		// The tab-count row is added before the format item, so it appears above the item in the
		// popup.
		jpPopup.add(panel);
		jpPopup.add(jmenuitemFormat);	
		
		// The frame is the action listener here, so choosing "Formatieren" sends its event to
		// MainGUI.frame.
		jmenuitemFormat.addActionListener(MainGUI.frame);
		
		return jpPopup;
	}
}
