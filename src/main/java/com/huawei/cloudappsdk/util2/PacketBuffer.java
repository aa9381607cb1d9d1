/*
 * Copies a slice of a byte array and hands it out in sequential reads.
 */
package com.huawei.cloudappsdk.util2;

public class PacketBuffer {
	
	private byte[] data;
	private int position = 0;
	
	public PacketBuffer(byte[] data, int start, int length) {
		// Clamps the length to what remains: data of 10, start 4 and length 10 copies 6 bytes.
		if (start + length > data.length) {
			length = data.length - start;
		}
		
		this.data = new byte[length];
		System.arraycopy(data, start, this.data, 0, length);
	}
	
	public int size() {
		return this.data.length;
	}
	
	public byte[] read(int n) {
		byte[] b = new byte[n];
		// A read past the end makes arraycopy throw, and position is then left unchanged.
		System.arraycopy(data, position, b, 0, n);
		position += n;
		return b;
	}
}
