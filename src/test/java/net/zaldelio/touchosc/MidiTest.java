/*
 * Exercises MIDI mapping through the layout panel for the current page and through the control
 * panel for a control variable, checking after each widget change that the backing MIDIMessage
 * holds the same numbers and that the saved file carries them. The editor keeps one sub-panel per
 * group of message types, fetched here by reflection, and the tests check which one is placed
 * first in the MIDI panel for the chosen type. Helpers take a supplier for the message, so the
 * same steps check a page's message or a control's x or z variable, plus a reshow task that
 * reloads the panel from the model.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.Test;
import org.w3c.dom.Element;

import net.zaldelio.touchosc.controls.*;
import net.zaldelio.touchosc.views.*;

/** Job 9: MIDI mapping of a control variable and of a page. MIDI edits record no undo step. */
public class MidiTest {

	@Test
	public void controlChangeNoteAndPolyPressureShowTheirPanelAndReachTheSavedMessage() throws Exception {
		TouchOSCEditor app = Editor.start();
		File out = File.createTempFile("midi", ".touchosc");
		PanelLayout pl = Editor.field(app, "panelLayout");
		PanelControl pc = Editor.field(app, "panelControl");
		ControlFaderV f = Editor.edt(ControlFaderV::getDefaultInstance);
		Editor.edt(() -> {
			pl.checkMIDI.doClick();
			// Ticking MIDI on the page creates its message, so the supplier below never yields
			// null.
			assertNotNull(app.layout.tabpage_current.midiMessage);
			// Offset 0 for the page gives channel 1 and data 10, 20 and 30; reshow is
			// selectionChanged, which reloads the layout panel.
			ccNoteAndPoly(app, pl.panelMIDI, pl.comboMIDIType, () -> app.layout.tabpage_current.midiMessage,
					app::selectionChanged, 0);

			app.addNewControl(f);
			// A newly added fader starts on its Value variable, whose message is stored under key
			// x.
			assertEquals("Value", pc.comboMIDIVar.getSelectedItem());
			pc.checkMIDI.doClick();
			// Offset 2 for the fader; reshow reselects the control so that the control panel
			// reloads from it.
			ccNoteAndPoly(app, pc.panelMIDI, pc.comboMIDIType, () -> f.midi_messages.get("x"),
					() -> app.selectControl(f), 2);
		});
		Element root = ControlPanelsTest.save(app, out);
		Element page = ControlPanelsTest.only(root, "tabpage");
		// The loop ends on Poly Pressure, type 6: channel 6 + 0, note index 58 + 6 = 64, from 14 +
		// 6 = 20 and to 24 + 6 = 30.
		assertEquals("6 6 64 20 30", page.getAttribute("midi_type") + " " + page.getAttribute("midi_channel") + " "
				+ page.getAttribute("midi_data1") + " " + page.getAttribute("midi_data2f") + " " + page.getAttribute("midi_data2t"));
		Element m = ControlPanelsTest.only(root, "midi");
		// The fader's x message: type 6, channel 6 + 2 = 8, data1 58 + 6 + 2 = 66, from 22 and to
		// 32.
		assertEquals("x 6 8 66 22 32", m.getAttribute("var") + " " + m.getAttribute("type") + " " + m.getAttribute("channel")
				+ " " + m.getAttribute("data1") + " " + m.getAttribute("data2f") + " " + m.getAttribute("data2t"));
	}

	@Test
	public void otherMessageTypesForAControlVariableAndAPage() throws Exception {
		TouchOSCEditor app = Editor.start();
		File out = File.createTempFile("midi", ".touchosc");
		PanelLayout pl = Editor.field(app, "panelLayout");
		PanelControl pc = Editor.field(app, "panelControl");
		ControlPush push = Editor.edt(ControlPush::getDefaultInstance);
		ControlFaderV fader = Editor.edt(ControlFaderV::getDefaultInstance);
		Editor.edt(() -> {
			pl.checkMIDI.doClick();
			otherTypes(app, pl.panelMIDI, pl.comboMIDIType, () -> app.layout.tabpage_current.midiMessage);

			app.addNewControl(push);
			pc.checkMIDI.doClick();
			// Start, Stop and Continue are expected as types 3, 4 and 5, with an empty MIDI panel
			// since they carry no data.
			for (String t : new String[] { "Start", "Stop", "Continue" }) {
				pc.comboMIDIType.setSelectedItem(t);
				assertEquals(t, 3 + List.of("Start", "Stop", "Continue").indexOf(t), push.midi_messages.get("x").type);
				assertEquals(t, 0, pc.panelMIDI.getComponentCount());
			}
			// otherTypes ends on System Exclusive, so that is what the push button saves.
			otherTypes(app, pc.panelMIDI, pc.comboMIDIType, () -> push.midi_messages.get("x"));

			// a fader offers Start/Stop/Continue and SysEx only for its Touch variable
			app.addNewControl(fader);
			// The fader's Value variable does not offer Start; its Touch variable, stored under
			// key z, starts unmapped and then offers the system types.
			assertFalse(items(pc.comboMIDIType).contains("Start"));
			pc.comboMIDIVar.setSelectedItem("Touch");
			assertFalse(pc.checkMIDI.isSelected());
			pc.checkMIDI.doClick();
			assertTrue(items(pc.comboMIDIType).containsAll(List.of("Start", "Stop", "Continue", "System Exclusive")));
			pc.comboMIDIType.setSelectedItem("Stop");
			assertEquals(4, fader.midi_messages.get("z").type);
			// Only z was ticked, so x stays unmapped.
			assertNull(fader.midi_messages.get("x"));
		});
		Element root = ControlPanelsTest.save(app, out);
		Element page = ControlPanelsTest.only(root, "tabpage");
		// The page and the push button both end on type 9 with sysex F07E00 from otherTypes, and
		// the fader's z saves 4 for Stop.
		assertEquals("9 F07E00", page.getAttribute("midi_type") + " " + page.getAttribute("midi_sysex"));
		Element p = ControlPanelsTest.only(ControlPanelsTest.named(root, push.name), "midi");
		assertEquals("x 9 F07E00", p.getAttribute("var") + " " + p.getAttribute("type") + " " + p.getAttribute("sysex"));
		Element z = ControlPanelsTest.only(ControlPanelsTest.named(root, fader.name), "midi");
		assertEquals("z 4", z.getAttribute("var") + " " + z.getAttribute("type"));
	}

	// --- helpers ---

	/** Chooses Control Change, Note and Poly Pressure in turn, sets every field and checks message and panel. */
	private static void ccNoteAndPoly(TouchOSCEditor app, JPanel midi, JComboBox<?> type, Supplier<MIDIMessage> m,
			Editor.Task reshow, int d) throws Exception {
		// The sub-panels are private fields of the editor, and the same instance is expected in
		// both the page's and the control's MIDI panel.
		PanelMIDIControlChange cc = Editor.field(app, "panelMIDIControlChange");
		PanelMIDINote note = Editor.field(app, "panelMIDINote");
		JComboBox<?> noteBox = Editor.field(note, "comboData1");

		type.setSelectedItem("Control Change");
		assertSame(cc, midi.getComponent(0));
		// A freshly chosen Control Change starts at channel 1, data 0 and the range 0 to 127.
		assertEquals(List.of(1, 0, 0, 127), List.of(cc.spinnerChannel.getValue(), cc.spinnerData1.getValue(),
				cc.spinnerData2From.getValue(), cc.spinnerData2To.getValue()));
		cc.spinnerChannel.setValue(1 + d);
		cc.spinnerData1.setValue(10 + d);
		cc.spinnerData2From.setValue(20 + d);
		cc.spinnerData2To.setValue(30 + d);
		assertMessage(m.get(), 0, 1 + d, 10 + d, 20 + d, 30 + d);
		// reshow reloads from the model, so the spinners still showing the values proves they were
		// stored and not only displayed.
		reshow.run();
		assertSame(cc, midi.getComponent(0));
		assertEquals(List.of(1 + d, 10 + d, 20 + d, 30 + d), List.of(cc.spinnerChannel.getValue(),
				cc.spinnerData1.getValue(), cc.spinnerData2From.getValue(), cc.spinnerData2To.getValue()));

		// Types 1 and 6 share the note panel; each switch is expected to reset the message to
		// channel 1, data 0 and the range 0 to 127.
		for (int t : new int[] { 1, 6 }) {
			type.setSelectedItem(t == 1 ? "Note" : "Poly Pressure");
			assertSame(note, midi.getComponent(0));
			assertMessage(m.get(), t, 1, 0, 0, 127);
			note.spinnerChannel.setValue(t + d);
			// The note combo's index is the note number, so for Note on the page, index 58 + 1 + 0
			// = 59 lands in data1.
			noteBox.setSelectedIndex(58 + t + d);
			note.spinnerData2From.setValue(14 + t + d);
			note.spinnerData2To.setValue(24 + t + d);
			assertMessage(m.get(), t, t + d, 58 + t + d, 14 + t + d, 24 + t + d);
			reshow.run();
			assertSame(note, midi.getComponent(0));
			assertEquals(t == 1 ? "Note" : "Poly Pressure", type.getSelectedItem());
			assertEquals(List.of(t + d, 58 + t + d, 14 + t + d, 24 + t + d), List.of(note.spinnerChannel.getValue(),
					noteBox.getSelectedIndex(), note.spinnerData2From.getValue(), note.spinnerData2To.getValue()));
		}
	}

	/** Program Change, Channel Pressure, Pitchbend, then System Exclusive (left chosen). */
	private static void otherTypes(TouchOSCEditor app, JPanel midi, JComboBox<?> type, Supplier<MIDIMessage> m) throws Exception {
		PanelMIDIProgramChange pgm = Editor.field(app, "panelMIDIProgramChange");
		PanelMIDIPitchbend bend = Editor.field(app, "panelMIDIPitchbend");
		PanelMIDISysEx sysex = Editor.field(app, "panelMIDISysEx");
		// Program Change (2) and Channel Pressure (7) share one panel with no data1, so data1
		// stays 0 and only the channel and the range are set.
		for (int t : new int[] { 2, 7 }) {
			type.setSelectedItem(t == 2 ? "Program Change" : "Channel Pressure");
			assertSame(pgm, midi.getComponent(0));
			pgm.spinnerChannel.setValue(t);
			pgm.spinnerData2From.setValue(t + 1);
			pgm.spinnerData2To.setValue(t + 2);
			assertMessage(m.get(), t, t, 0, t + 1, t + 2);
		}
		type.setSelectedItem("Pitchbend");
		assertSame(bend, midi.getComponent(0));
		// Pitchbend starts with an upper value of 16383, the 14-bit maximum, and is stored as type
		// 8.
		assertEquals(16383, bend.spinnerData2To.getValue());
		bend.spinnerChannel.setValue(9);
		bend.spinnerData2From.setValue(8192);
		assertMessage(m.get(), 8, 9, 0, 8192, 16383);

		type.setSelectedItem("System Exclusive");
		assertSame(sysex, midi.getComponent(0));
		// Mixed case, spaces and dashes are typed; the stored sysex is expected in uppercase hex
		// with no separators.
		sysex.textfieldSysEx.setText("f0 7e-00");
		sysex.textfieldSysEx.postActionEvent();
		assertEquals(9, m.get().type);
		assertEquals("F07E00", m.get().sysEx);
	}

	private static void assertMessage(MIDIMessage m, int type, int channel, int data1, int from, int to) {
		// Comparing the five fields as one list makes a failure show all of them at once.
		assertEquals(List.of(type, channel, data1, from, to), List.of(m.type, m.channel, m.data1, m.data2From, m.data2To));
	}

	private static List<Object> items(JComboBox<?> box) {
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++) l.add(box.getItemAt(i));
		return l;
	}
}
