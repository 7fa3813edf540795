package COMMAND;

import GUI.XmlGUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//Rückt die markierten Zeilen des gewählten Panes um einen Tab ein
public class IndentAction extends AbstractAction {
	
	//Wählt das Pane: 2 ist der XML-Editor
	public static int listenerInt;
	
	public void actionPerformed(ActionEvent e) {
		// Any other value leaves the text unchanged.
		if (listenerInt == 2)
			FormattingCommands.ruecken(XmlGUI.xmlPane, true);
	}
}
