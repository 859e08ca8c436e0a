/*
 * Holds one MIDI message: a type code, a channel, a first data byte, and a from/to range for the
 * second data value. A SysEx payload is kept as a string. The constructors either fill the numeric
 * fields with an empty SysEx string, or set the SysEx type and zero the numbers.
 */
package net.zaldelio.touchosc;

public class MIDIMessage {

	/**
	 * Integer type codes stored in the type field. The SysEx constructor selects MIDI_TYPE_SysEx.
	 */
	public static final int MIDI_TYPE_ControlChange		= 0x00;
	public static final int MIDI_TYPE_Note				= 0x01;
	public static final int MIDI_TYPE_ProgramChange		= 0x02;
	
	public static final int MIDI_TYPE_Start				= 0x03;
	public static final int MIDI_TYPE_Stop				= 0x04;
	public static final int MIDI_TYPE_Continue			= 0x05;
	
	public static final int MIDI_TYPE_PolyPressure		= 0x06;
	public static final int MIDI_TYPE_ChannelPressure	= 0x07;
	public static final int MIDI_TYPE_Pitchbend			= 0x08;
	
	public static final int MIDI_TYPE_SysEx				= 0x09;
	
	/**
	 * data2From and data2To hold a range for the second data value rather than a single value.
	 */
	public int type, channel, data1, data2From, data2To;
	public String sysEx;
	
	public MIDIMessage(int type, int channel, int data1, int data2From, int data2To) {
		this.type = type;
		this.channel = channel;
		this.data1 = data1;
		this.data2From = data2From;
		this.data2To = data2To;
		// Non-SysEx messages carry an empty string instead of null, so sysEx is non-null whenever
		// a non-null string is passed to the other constructors.
		this.sysEx = "";
	}
	
	public MIDIMessage(String sysEx) {
		this.type = MIDI_TYPE_SysEx;
		this.sysEx = sysEx;
		this.channel = 0;
		this.data1 = 0;
		this.data2From = 0;
		this.data2To = 0;
	}
	
	public MIDIMessage(int type, int channel, int data1, int data2From, int data2To, String sysEx) {
		this.type = type;
		this.channel = channel;
		this.data1 = data1;
		this.data2From = data2From;
		this.data2To = data2To;
		this.sysEx = sysEx;
	}
	
	/**
	 * Builds a new message with the six-argument constructor, so every field, including type and
	 * sysEx, matches this one.
	 */
	public MIDIMessage duplicate() {
		return new MIDIMessage(type, channel, data1, data2From, data2To, sysEx);
	}
}
