package com.nortenex;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

//-----------------------------------------------------------------------
/**
<p>Draws an image; MsgBox shows its icon with it</p>
*/
//-----------------------------------------------------------------------
public class CanvasImage extends Canvas
{
	private Image image;

	public CanvasImage( Image image )
	{
		this.image = image;
	}

	public Dimension getPreferredSize()
	{
		// Before the image has loaded, AWT returns -1 for both sizes, so the preferred size stays
		// negative until then.
		return new Dimension( image.getWidth( this ), image.getHeight( this ) );
	}

	public void paint( Graphics g )
	{
		// Passing this as the observer repaints the canvas as more of the image arrives.
		g.drawImage( image, 0, 0, this );
	}
}
