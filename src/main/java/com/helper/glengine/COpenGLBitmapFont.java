/*
 * Parses a bitmap font asset into per-character widths and cell sizes, then uploads its glyph
 * sheet as a GL_TEXTURE_2D image. Both loaders read the same little-endian layout: two signature
 * bytes, then texture width, texture height, cell width and cell height as four 32-bit ints, then
 * one byte each for bits per pixel and first character offset, then 256 width bytes, then the
 * pixel rows. Each loader fills the fields, flips the rows vertically and calls glTexImage2D. It
 * must therefore run on a thread with a current GL context, with the target texture already bound.
 */
package com.helper.glengine;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES10;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class COpenGLBitmapFont {

	int fntTexWidth;
	int fntTexHeight;
	int fntCellWidth;
	int fntCellHeight;
	/**
	 * Glyph cells per texture row; for example, a 256-pixel-wide texture with 16-pixel cells gives
	 * 16.
	 */
	int colCount;
	int BPP;
	int firstCharOffset;

	/**
	 * Width of each of the 256 character codes, indexed by code.
	 */
	int[] charWidth;

	Context mContext;

	public COpenGLBitmapFont(Context context)
	{
		mContext = context;
		charWidth = new int[256];
	}

	/**
	 * Reads with plain InputStream calls; read() returns -1 into charWidth at end of stream, and
	 * pixels cut short throw EOFException.
	 */
	public Boolean LoadFontAlt(String fontName) throws IOException {
		int h0;
		int h1;
		int wLoop;
		byte[] head = new byte[20];
		InputStream uStream = null;
		try {
			AssetManager am = mContext.getAssets();
			uStream = am.open(fontName, AssetManager.ACCESS_BUFFER);   //Get Input Stream

			//Read Header
			if (uStream.read(head, 0, 20) < 20)   //read header
				throw new IOException("Header read failed");

			// The 20-byte header holds 2 signature bytes, four 4-byte ints, then the BPP and
			// offset bytes. ByteBuffer reads big-endian, so each int goes through flipEndian.
			ByteBuffer headBuf = ByteBuffer.wrap(head);
			h0 = getUnsignedByteVal(headBuf.get());
			h1 = getUnsignedByteVal(headBuf.get());
			if (h0 != 0xBF || h1 != 0xF2)
				throw new IOException("Bad header signature");

			fntTexWidth = flipEndian(headBuf.getInt());
			fntTexHeight = flipEndian(headBuf.getInt());
			fntCellWidth = flipEndian(headBuf.getInt());
			fntCellHeight = flipEndian(headBuf.getInt());

			if (fntCellWidth <= 0 || fntCellHeight <= 0)
				throw new IOException("Invalid header content");

			// The cell-size check above keeps this from dividing by zero; for example, 256 / 16 =
			// 16 columns.
			colCount = fntTexWidth / fntCellWidth;
			BPP = getUnsignedByteVal(headBuf.get());             //store bits per pixel
			firstCharOffset = getUnsignedByteVal(headBuf.get()); //store first character offset


			//Read character widths
			for (wLoop = 0; wLoop < 256; wLoop++)
				charWidth[wLoop] = uStream.read();


			// Pixel byte count is height × width × bytes per pixel; for example, 256 × 256 ×
			// (32/8) = 262144.
			int bitLen = fntTexHeight * fntTexWidth * (BPP/8);
			byte[] bits = new byte[bitLen];
			new DataInputStream(uStream).readFully(bits, 0, bitLen);

			//flip the image vertically
			ByteBuffer pix = ByteBuffer.allocate(bits.length);
			int lineLen = fntTexWidth * (BPP/8);
			// Rows are copied from last to first because GL treats the buffer's first row as the
			// bottom of the texture. With four rows, the file's rows 3, 2, 1, 0 land in that
			// order.
			for (int lines=fntTexHeight-1; lines>=0; lines--)
			{
				pix.put(bits, lines*lineLen, lineLen);
			}
			// Rewinding is needed because the upload reads from the buffer's position, which the
			// puts left at its end.
			pix.position(0);

			//Set up texture without mipmaps
			switch(BPP)
			{
				// Only 8, 24 and 32 bits per pixel map to a GL format. Any other value reads the
				// pixels but uploads nothing, and the method still returns true.
				case 8:
					GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_ALPHA, fntTexWidth, fntTexHeight, 0, GLES10.GL_ALPHA, GLES10.GL_UNSIGNED_BYTE, pix);
					break;
				case 24:
					GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGB, fntTexWidth, fntTexHeight, 0, GLES10.GL_RGB, GLES10.GL_UNSIGNED_BYTE, pix);
					break;
				case 32:
					GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGBA, fntTexWidth, fntTexHeight, 0, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, pix);
					break;
			}


		}
		finally { if (uStream != null) uStream.close(); }

		return true;
	}

	//Load bitmap font from assets and upload its texture
	public Boolean LoadFont(String fontName) throws IOException
	{
		// Same layout as LoadFontAlt, but here a wrong signature returns false instead of
		// throwing, and DataInputStream throws EOFException on any short read.
		AssetManager am = mContext.getAssets();
		InputStream uStream = am.open(fontName, AssetManager.ACCESS_BUFFER);   //Get Input Stream
		DataInputStream in = new DataInputStream(uStream);
		byte[] bits;
		try {
			int h0 = in.readUnsignedByte();
			int h1 = in.readUnsignedByte();
			if (h0 != 0xBF || h1 != 0xF2)
				return false;
			fntTexWidth = flipEndian(in.readInt());
			fntTexHeight = flipEndian(in.readInt());
			fntCellWidth = flipEndian(in.readInt());
			fntCellHeight = flipEndian(in.readInt());

			if (fntCellWidth <= 0 || fntCellHeight <= 0)
				throw new IOException("Invalid header content");

			colCount = fntTexWidth / fntCellWidth;

			BPP = in.readUnsignedByte();             //store bits per pixel
			firstCharOffset = in.readUnsignedByte(); //store first character offset

			//Read character widths
			for (int wLoop = 0; wLoop < 256; wLoop++)
			{
				// readUnsignedByte keeps every width in 0..255.
				charWidth[wLoop] = in.readUnsignedByte();
			}

			int bitLen = fntTexHeight * fntTexWidth * (BPP/8);
			bits = new byte[bitLen];
			in.readFully(bits, 0, bitLen);
		}
		finally { in.close(); }

		//flip the image vertically
		ByteBuffer pix = ByteBuffer.allocate(bits.length);
		// The stream is already closed by this point; the pixels are held in bits, so the flip and
		// upload run after it.
		int lineLen = fntTexWidth * (BPP/8);
		for (int lines=fntTexHeight-1; lines>=0; lines--)
		{
			pix.put(bits, lines*lineLen, lineLen);
		}
		pix.position(0);

		switch(BPP)
		{
			case 8:
				GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_ALPHA, fntTexWidth, fntTexHeight, 0, GLES10.GL_ALPHA, GLES10.GL_UNSIGNED_BYTE, pix);
				break;
			case 24:
				GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGB, fntTexWidth, fntTexHeight, 0, GLES10.GL_RGB, GLES10.GL_UNSIGNED_BYTE, pix);
				break;
			case 32:
				GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGBA, fntTexWidth, fntTexHeight, 0, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, pix);
				break;
		}
		return true;
	}

	int flipEndian(int num)
	{
		// Reverses byte order so the file's little-endian ints get their real values. For example,
		// bytes 00 01 00 00 read by readInt as 0x00010000 come out as 0x100 = 256.
		return (num << 24) | (num << 8 & 0xff0000) | (num >> 8 & 0xff00) | (num >>> 24);
	}

	int getUnsignedByteVal(byte num)
	{
		int val = num;
		// Maps a signed byte into 0..255; for example, -1 becomes 255.
		if (val < 0) val += 256;
		return val;
	}

}
