package MidaTia.util;

import com.borland.jbcl.control.Message;

import java.awt.Frame;

/**
 * Adds a package-level dispose that closes the library message's inner dialog.
 */
class MyMessage extends Message{
  MyMessage(Frame frame, String title, String message){
    super(frame, title, message);
  }
  void dispose(){
     super.dialog.dispose();
  }
}
