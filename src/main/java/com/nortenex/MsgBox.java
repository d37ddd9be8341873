/*
 * Shows messages in two ways. The static produce methods replace a null title or text with an
 * empty string and call the native message box after constructing DMFSNI. The constructors instead
 * build a modal AWT dialog with one label per text line, an optional error icon and an OK button,
 * centered on screen. All AWT dialogs share one hidden owner frame.
 */
package com.nortenex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;
import java.util.StringTokenizer;

//-----------------------------------------------------------------------
/**
<p>Used for message box dialog</p>
*/
//-----------------------------------------------------------------------
public class MsgBox extends Dialog implements DMFSDefinitions
{
   /**
    * Created by the first dialog and reused as the owner for every later one.
    */
   private static Frame frame = null;
   private             Button okButton = null;
   
   public static void produce( String messageString )
   {
     // Untitled messages use the MB_OK style.
     MsgBox.produce( null, messageString, DMFSNI.MB_OK );	
   }  

   public static void produce( String messageTitle, String messageString )
   {
     // Titled messages default to the hand icon style.
     MsgBox.produce( messageTitle, messageString, DMFSNI.MB_ICONHAND );	
   }	
   
   public static void produce( String messageTitle, String messageString, int messageType )
   {
	if( messageTitle == null )
	{
		messageTitle  = "";
	} 
	
	if( messageString == null )
	{
		messageString  = "";
	}
	
	// Constructed only for its side effects: it loads the library and checks its version, and it
	// can end the process before the box appears.
	new DMFSNI();
	DMFSNI.NIMessageBox( null, messageString, messageTitle, messageType );	
   }

   public MsgBox( String messageString )
   {
     this( null, messageString );
   }
   
   public MsgBox( String messageTitle, String messageString )
   {
	// The owner is resolved inside the super call because nothing may run before it; true makes
	// the dialog modal.
	super( frame == null ? (frame=new Frame("Dummy frame")) : frame, messageTitle == null ? "" : messageTitle , true );

	Panel centerPanel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	centerPanel.setLayout( gridbag );

	c.weightx = 1;
	c.weighty = 1;
	// Negative padding and insets pull the labels closer together vertically.
	c.ipady = -2;
	c.insets = new Insets( -2, 0, -2, 0 );
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	// Splits on newline and carriage return; StringTokenizer skips empty tokens, so blank lines,
	// such as the separators ProduceException adds, produce no label.
	StringTokenizer st = new StringTokenizer( messageString, "\n\r" );
	while( st.hasMoreTokens() )
	{
		Label l = new Label( st.nextToken() );
		gridbag.setConstraints( l, c );
		centerPanel.add( l );
	}

	setLayout( new BorderLayout() );

 	MediaTracker tracker = new MediaTracker(this);
	URL iconerrURL = null;
 	try
	{
		// An icon missing from the classpath yields a null URL, and the dialog is then built
		// without it.
		iconerrURL = getClass().getResource("/com/baan/dmfs/resources/iconerr.gif");
	}
	catch(Exception e){}
	  
	if( iconerrURL != null )
	{
		Image image = Toolkit.getDefaultToolkit().getImage( iconerrURL );
        tracker.addImage( image, 0 );
        try
        {
          // Waits at most 3000 ms for the image; the icon is added unless loading reported an
          // error.
          tracker.waitForID( 0, 3000L );
        }
        catch( InterruptedException e ){}
	    if( !tracker.isErrorID(0) )
	    {
			Panel westPanel = new Panel();
	  		westPanel.add( new CanvasImage( image ) );
	  		add( "West", westPanel );
	   }
    }
	add( "Center", centerPanel );

	Panel southPanel = new Panel(  );
	okButton = new Button( "Ok" );
	southPanel.add( okButton );
	add( "South", southPanel );

	setResizable(false);
	pack();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension boxSize = size();
	// Centers the packed box; a box 300 pixels wide on a screen 1024 pixels wide sits at x = 362.
	move((screenSize.width - boxSize.width)/2, (screenSize.height - boxSize.height)/2);
	// For a modal dialog, show blocks the caller until the dialog is hidden.
	show();
   }
   
   public boolean action(Event evt, Object whichAction)
   {
      // Only the OK button closes the dialog; returning true marks every action as handled.
      if(evt.target == okButton)
      {
	 hide();
	 dispose();
      }
      return true;
   }

   public boolean handleEvent(Event evt)
   {
      // The window's close control also closes the dialog, and the event is then passed on to the
      // default handling.
      if(evt.id == Event.WINDOW_DESTROY)
      {
	 hide();
	 dispose();
      }
      return super.handleEvent(evt);
   }


}
