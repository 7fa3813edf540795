package GUI;

import javax.swing.ImageIcon;

//Hält das Stern-Symbol, das XmlGUI neben "XML-Editor" zeigt
public class XslGUI {
	
	/**
	 * Loaded once, when the class is first used, and shared by everyone who reads it.
	 */
	public static ImageIcon sternIcon = new ImageIcon(ClassLoader.getSystemResource("properties/stern"));
}
