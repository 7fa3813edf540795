/*
 * XML text pane that recolours every tag and comment after each edit and keeps undo to text only.
 * Its document saves removed text while it is still present and replaces each outgoing undo edit
 * with a plain insert-or-remove replay. The static flag ohneUndo stops recording while faerben
 * restyles and while an undo or redo replays, so neither adds undo steps.
 */
package GUI;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.AbstractUndoableEdit;

//TextPane, das Tags und Kommentare des XML-Textes einfärbt
public class XmlTextPane extends JTextPane {
	
	/**
	 * Comments are tried first and matched lazily to the first "-->", so a ">" inside a comment
	 * does not end it. A "<" with no later ">" matches nothing and stays uncoloured.
	 */
	static final Pattern MARKUP = Pattern.compile("<!--[\\s\\S]*?-->|<[^>]*>");
	static final Color TAG = new Color(0, 0, 160), KOMMENTAR = new Color(63, 127, 95);
	//Solange gefärbt oder rückgängig gemacht wird, geht keine Änderung in die Undo-Liste
	static boolean ohneUndo;
	
	public XmlTextPane() {
		super(new DefaultStyledDocument() {
			// Text of the latest removal, used by the next undo edit.
			String entfernt;
			
			// removeUpdate runs before the content is deleted, so getText still returns the text
			// that is about to go.
			protected void removeUpdate(DefaultDocumentEvent e) {
				super.removeUpdate(e);
				try {
					entfernt = getText(e.getOffset(), e.getLength());
				} catch (BadLocationException ex) {}
			}
			
			//Die Undo-Liste bekommt nur den Text, nicht die Elemente der Färbung
			protected void fireUndoableEditUpdate(UndoableEditEvent e) {
				if (ohneUndo)
					return;
				DocumentEvent d = (DocumentEvent) e.getEdit();
				int offset = d.getOffset();
				boolean eingefuegt = d.getType() == DocumentEvent.EventType.INSERT;
				// A removal uses the text saved in removeUpdate; an insert reads its text back
				// from the document. Typing "<a>" at 0 records offset 0 and "<a>", and its undo
				// removes 3 characters at 0.
				String text = entfernt;
				try {
					if (eingefuegt)
						text = getText(offset, d.getLength());
				} catch (BadLocationException ex) {}
				String t = text;
				super.fireUndoableEditUpdate(new UndoableEditEvent(this, new AbstractUndoableEdit() {
					public void undo() {
						// super.undo and super.redo keep AbstractUndoableEdit's state checks,
						// which throw on an undo or redo that is not allowed.
						super.undo();
						aendern(offset, t, !eingefuegt);
					}
					public void redo() {
						super.redo();
						aendern(offset, t, eingefuegt);
					}
				}));
			}
			
			void aendern(int offset, String text, boolean einfuegen) {
				// Replaying must not record a new edit; finally clears the flag even if the offset
				// is invalid.
				ohneUndo = true;
				try {
					if (einfuegen)
						insertString(offset, text, null);
					else
						remove(offset, text.length());
				} catch (BadLocationException ex) {
				} finally {
					ohneUndo = false;
				}
			}
		});
		
		//Nach jeder Textänderung neu färben
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Colouring is deferred because a document cannot be modified during its own
				// listener notification.
				SwingUtilities.invokeLater(XmlTextPane.this::faerben);
			}
			public void removeUpdate(DocumentEvent e) {
				SwingUtilities.invokeLater(XmlTextPane.this::faerben);
			}
			public void changedUpdate(DocumentEvent e) {}
		});
	}
	
	void faerben() {
		StyledDocument doc = getStyledDocument();
		ohneUndo = true;
		try {
			String text = doc.getText(0, doc.getLength());
			// Clears every attribute first (replace true with an empty set), so text that is no
			// longer markup loses its colour.
			doc.setCharacterAttributes(0, text.length(), SimpleAttributeSet.EMPTY, true);
			Matcher m = MARKUP.matcher(text);
			while (m.find()) {
				SimpleAttributeSet farbe = new SimpleAttributeSet();
				StyleConstants.setForeground(farbe, m.group().startsWith("<!--") ? KOMMENTAR : TAG);
				doc.setCharacterAttributes(m.start(), m.end() - m.start(), farbe, true);
			}
		} catch (BadLocationException ex) {
		} finally {
			ohneUndo = false;
		}
	}
}
