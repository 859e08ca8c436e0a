package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import net.zaldelio.touchosc.views.PanelControl;

/** Every panel the editor shows labels its fields; no text read from the resources is empty. */
public class PanelTextsTest {

	@Test
	public void everyLabelCheckBoxAndTabOfEveryPanelHasText() throws Exception {
		TouchOSCEditor app = Editor.start();
		List<String> empty = Editor.edt(() -> {
			List<String> missing = new ArrayList<>();
			int panels = 0;
			for (Field f : TouchOSCEditor.class.getDeclaredFields()) {
				if (!f.getName().startsWith("panel") || !JPanel.class.isAssignableFrom(f.getType())) continue;
				panels++;
				JPanel panel = Editor.field(app, f.getName());
				// The MIDI on/off box of the control panel is drawn without text next to the
				// variable combo; the code sets no text on it, so it reads no key.
				Component skip = panel instanceof PanelControl ? ((PanelControl) panel).checkMIDI : null;
				collect(f.getName(), panel, skip, missing);
			}
			assertEquals("panels the editor holds", 18, panels);
			return missing;
		});
		assertTrue("components without text: " + empty, empty.isEmpty());
	}

	private static void collect(String path, Container c, Component skip, List<String> missing) {
		if (c instanceof JTabbedPane) {
			JTabbedPane tabs = (JTabbedPane) c;
			for (int i = 0; i < tabs.getTabCount(); i++) {
				if (blank(tabs.getTitleAt(i))) missing.add(path + " tab " + i);
			}
		}
		for (Component child : c.getComponents()) {
			String name = path + "/" + (child.getName() != null ? child.getName() : child.getClass().getSimpleName());
			if (child == skip || child instanceof JSpinner || child instanceof JComboBox || child instanceof JTextComponent) continue;
			if (child instanceof JLabel && blank(((JLabel) child).getText())) missing.add(name);
			if (child instanceof AbstractButton && blank(((AbstractButton) child).getText())) missing.add(name);
			if (child instanceof Container) collect(name, (Container) child, skip, missing);
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
