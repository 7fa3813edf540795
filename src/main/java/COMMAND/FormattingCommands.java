package COMMAND;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

//Formatiert den XML-Text und rückt Zeilen ein oder aus
public class FormattingCommands {
	
	//Tabulatoren je Ebene
	public static int tabCount = 1;
	
	//Ein Element je Zeile, tabCount Tabs je Ebene; wirft bei nicht wohlgeformtem XML
	public static void formatieren(JTextPane pane) throws Exception {
		String text = pane.getText();
		// Parsing first, with a handler that does nothing, throws on text that is not well-formed
		// before anything is changed, so the pane keeps its text.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(text)), new DefaultHandler());
		
		StringBuilder sb = new StringBuilder();
		int ebene = 0;
		boolean offen = false, imText = false;
		// Comments and CDATA come before the general tag alternative, so a '>' inside them does
		// not end the token early.
		Matcher m = Pattern.compile("<!--[\\s\\S]*?-->|<!\\[CDATA\\[[\\s\\S]*?]]>|<[^>]*>|[^<]+").matcher(text);
		while (m.find()) {
			// Whitespace between tokens is dropped, and the line breaks and tabs are rebuilt
			// below.
			String t = m.group().trim();
			if (t.isEmpty())
				continue;
			boolean tag = t.startsWith("<"), schliessend = t.startsWith("</");
			if (schliessend)
				ebene--;
			//Text und Endtag bleiben in der Zeile ihres Starttags
			boolean inZeile = offen && !tag || schliessend && (offen || imText);
			// A new line gets the current level times tabCount tabs: with tabCount 2, a child of
			// the root gets two tabs and a grandchild four.
			if (!inZeile)
				sb.append(sb.length() > 0 ? "\n" : "").append("\t".repeat(ebene * tabCount));
			sb.append(t);
			imText = offen && !tag;
			// Declarations, processing instructions, comments, CDATA and self-closing tags never
			// open a level.
			offen = tag && !schliessend && !t.startsWith("<!") && !t.startsWith("<?") && !t.endsWith("/>");
			if (offen)
				ebene++;
		}
		pane.setText(sb.toString());
	}
	
	//Rückt jede markierte Zeile um einen Tab ein (ein) oder nimmt ihr einen führenden Tab
	public static void ruecken(JTextPane pane, boolean ein) {
		Document doc = pane.getDocument();
		Element root = doc.getDefaultRootElement();
		// The line holding the selection end is included, so a line is changed even when only its
		// first character is selected.
		int erste = root.getElementIndex(pane.getSelectionStart()), letzte = root.getElementIndex(pane.getSelectionEnd());
		try {
			for (int i = erste; i <= letzte; i++) {
				// Start offsets are read again on each pass, so a tab inserted on an earlier line
				// does not shift later lines.
				int start = root.getElement(i).getStartOffset();
				if (ein)
					doc.insertString(start, "\t", null);
				else if (start < doc.getLength() && doc.getText(start, 1).equals("\t"))
					doc.remove(start, 1);
			}
		} catch (BadLocationException ex) {}
	}
}
