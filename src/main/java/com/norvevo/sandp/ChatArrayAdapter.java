/*
 * Shows chat messages in a list, choosing a row layout from each message's kind flag and filling
 * it from the message's '^'-separated fields: text, tag, image path and a timestamp shown relative
 * to today. Messages are held both in the ArrayAdapter's storage and in a parallel list that
 * getItem reads, so items must arrive through add or the array constructor. getView calls setName
 * for rows that show a two-letter avatar, and timeSetter, which compares against a date string
 * captured when the adapter was built.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

  private TextView chatText, iconLabel, timest;
  private LinearLayout layout;
  /**
   * Formatted once, when the adapter is created, so timeSetter's "Today" means the creation day
   * rather than the day a row is drawn.
   */
  String date = DateFormat.format("MMM dd yyyy / hh:mm a", new java.util.Date())
			.toString();
  SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy / hh:mm a");
  private Activity activity;
  long days;
  String icon;
  /**
   * Parallel copy of the items that getItem reads; add and the array constructor keep it in step
   * with the superclass storage.
   */
  private List<ChatMessage> MessageList = new ArrayList<ChatMessage>();

  public ChatArrayAdapter(Activity activity, Context context, int textViewResourceId) {
	    super(context, textViewResourceId);
	    this.activity = activity;
	  }


  public ChatArrayAdapter(Activity activity, Context context, int textViewResourceId, ChatMessage[] objects) {
    super(context, textViewResourceId, objects);
    this.activity = activity;
    MessageList.addAll(Arrays.asList(objects));
  }

  @Override
  public void add(ChatMessage object) {
	  this.MessageList.add(object);
    super.add(object);
  }

  /**
   * Lowercase name, so this is a separate method and not ArrayAdapter.getCount; it counts only the
   * parallel list.
   */
  public int getcount() {
	  return this.MessageList.size();
  }
  
  @Override
  public ChatMessage getItem(int index) {
	return this.MessageList.get(index);
  }

  @Override
  public View getView(int position, View ConvertView, ViewGroup parent) {
	  // Because v starts null, every call inflates a new row and ConvertView is never reused.
	  View v = null;
	  ChatMessage messageobj = getItem(position);
	  icon = SplashActivity.acname;
	  if(v == null)
	  {
		  LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // Flag picks the layout; "pop" and any unknown flag use the plain chat layout. A null
		  // flag throws here.
		  if (messageobj.flag.equals("img"))
			  v = inflater.inflate(R.layout.image_chat, parent,false);
		  else if (messageobj.flag.equals("pic"))
			  v = inflater.inflate(R.layout.webimage_chat, parent,false);
		  else if (messageobj.flag.equals("mani"))
			  v = inflater.inflate(R.layout.mob_chat, parent,false);
		  else if (messageobj.flag.equals("pdf"))
			  v = inflater.inflate(R.layout.pdf_chat, parent,false);
		  else if (messageobj.flag.equals("pdfweb"))
			  v = inflater.inflate(R.layout.webpdf_chat, parent,false);
		  else
			  v = inflater.inflate(R.layout.chat, parent,false);
		}
	 
	  layout = (LinearLayout) v.findViewById(R.id.Message1);
	  chatText = (TextView) v.findViewById(R.id.SingleMessage);
	  timest = (TextView) v.findViewById(R.id.timestam);
	  
	  // message format: fields separated by '^'
	  if(messageobj.flag.equals("mani"))
	  {
		  // "mani" and "pop" messages: field 0 is the text, field 1 the timestamp, the last field
		  // the tag.
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[0]);
		  chatText.setTag(info[info.length -1]);
		  setName(v);
		  timest.setText(timeSetter(info[1]));
	  }
	  else if (messageobj.flag.equals("pop"))
	  {
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[0]);
		  chatText.setTag(info[info.length -1]);
		  timest.setText(timeSetter(info[1]));
	  }
	  else if (messageobj.flag.equals("img"))
	  {
		  // Image and file kinds: field 0 path, 1 caption, 2 timestamp, 3 extra; fewer than four
		  // fields throws ArrayIndexOutOfBoundsException.
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[1]);
		  RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.imageCont);
		    
		  ImageView im = (ImageView) rl.findViewById(R.id.greetimg);
		  // Only paths without "http:" are decoded from local storage; others keep the layout's
		  // image.
		  if(!info[0].contains("http:"))
		  {
			  im.setImageBitmap(BitmapFactory.decodeFile(info[0]));
		  }
		  // Path and fourth field are rejoined with '^', so the tag can be split with the same
		  // separator.
		  im.setTag(info[0]+"^"+info[3]);
			  
		  im.bringToFront();
		  timest.setText(timeSetter(info[2]));
	  }
	  else if (messageobj.flag.equals("pic"))
	  {
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[1]);
		  RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.imageCont);
		    
		  ImageView im = (ImageView) rl.findViewById(R.id.greetimg);
		  setName(v);
		  im.setImageBitmap(BitmapFactory.decodeFile(info[0]));
		  im.setTag(info[0]+"^"+info[3]);
		  im.bringToFront();
		  timest.setText(timeSetter(info[2]));
	  }
	  else if (messageobj.flag.equals("pdf"))
	  {
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[1]);
		  setName(v);
		  RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.imageCont);  
		  ImageView im = (ImageView) rl.findViewById(R.id.greetimg);
		  im.setTag(info[0]+"^"+info[3]);
		  im.bringToFront();
		  timest.setText(timeSetter(info[2]));
	  }
	  else if (messageobj.flag.equals("pdfweb"))
	  {
		  String[] info = messageobj.message.split(Pattern.quote("^"));
		  chatText.setText(info[1]);
		  RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.imageCont);  
		  ImageView im = (ImageView) rl.findViewById(R.id.greetimg);
		  im.setTag(info[0]+"^"+info[3]);
		  im.bringToFront();
		  timest.setText(timeSetter(info[2]));
	  }
	  else
	  {
		  // Fallback for any flag without its own branch, "pop" excluded: it logs the flag, sets
		  // the launcher drawable as the background and centres the layout.
		  Log.d("Flag", messageobj.flag);
		  chatText.setBackgroundResource(R.drawable.ic_launcher);
		  layout.setGravity(Gravity.CENTER);
	  }
	  return v;
  }
  
  private void setName(View v)
  {
	  iconLabel = (TextView) v.findViewById(R.id.icon);
	  icon = SplashActivity.acname;
	  // A name shorter than two characters throws StringIndexOutOfBoundsException.
	  iconLabel.setText(icon.substring(0, 2).toUpperCase());
  }

  private String timeSetter(String tdate)
  {
	  // Both strings split on '/' into date and time parts; the time part keeps its leading space,
	  // giving "Today 10:15 AM".
	  String cmp[] = date.split("/");
	  String dateinfo[] = tdate.split("/");
	  try {
			
		 Date now = format.parse(date);//current date
			
		
		 Date messageDate = format.parse(tdate); 
		 
				// Whole days by integer division, so 90,000,000 ms (25 hours) gives 1. On a parse
				// failure days keeps the previous call's value.
				days = ((now.getTime() - messageDate.getTime())/1000)/60/60/24;
				
				messageDate.before(now);
					} catch (ParseException e) {

						e.printStackTrace();
					}
	  
	  	if(cmp[0].equals(dateinfo[0]))
	        tdate= "Today"+ dateinfo[1];
	  	else if (days == 1)
	        tdate= "Yesterday"+ dateinfo[1];
	     else
	      tdate= dateinfo[0]+ dateinfo[1];
		  
	  return tdate;
  }
  /**
   * Decodes the whole array; BitmapFactory returns null when the bytes are not an image.
   */
  public Bitmap decodeToBitmap(byte[] decodedByte) {
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
  }
}
