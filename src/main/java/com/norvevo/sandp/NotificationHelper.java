package com.norvevo.sandp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * This class included Notification related attributes and methods
 */
public class NotificationHelper
{
	/**
	 * Notification manager, obtained when the notification is created
	 */
	private NotificationManager mNotificationManager;

	/**
	 * Notification that is created once and updated with the progress
	 */
	private Notification mNotification;

	/**
	 * Constant identifier
	 */
	private int NOTIFICATION_ID = 1;

	/**
	 * Context of current notification
	 */
	private Context mContext;

	/**
	 * Notification title text
	 */
	private CharSequence mContentTitle;

	/**
	 * Notification pending intent
	 */
	private PendingIntent mContentIntent;

	/**
	 * Constructor
	 * 
	 * @param context
	 *        : Context of the Notification
	 */
	public NotificationHelper(Context context)
	{
		mContext = context;
	}

	/**
	 * To create Notification
	 */
	public void createNotification()
	{
		// This must run before progressUpdate or completed, because both use the manager and
		// notification set here.
		mNotificationManager = (NotificationManager)mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = android.R.drawable.stat_sys_download;
		CharSequence tickerText = mContext
				.getString(R.string.download_ticker);
		long when = System.currentTimeMillis();

		mNotification = new Notification(icon, tickerText, when);
		mContentTitle = mContext.getString(R.string.content_title);
		CharSequence contentText = "0% complete";
		Intent notificationIntent = new Intent();

		mContentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);
		mNotification = new Notification.Builder(mContext).setSmallIcon(mNotification.icon).setTicker(mNotification.tickerText).setWhen(mNotification.when)
				.setContentTitle(mContentTitle).setContentText(contentText).setContentIntent(mContentIntent).build();
		// The ongoing flag keeps the notification from being swiped away. completed() removes it.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// Every call uses the same NOTIFICATION_ID, so updates replace this notification instead
		// of adding new ones.
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	/**
	 * To update progress status of the notification
	 * 
	 * @param percentageComplete
	 */
	public void progressUpdate(int percentageComplete)
	{
		// For example, 42 gives "42% complete". The value is not clamped.
		CharSequence contentText = percentageComplete + "% complete";
		mNotification = new Notification.Builder(mContext).setSmallIcon(mNotification.icon).setTicker(mNotification.tickerText).setWhen(mNotification.when)
				.setContentTitle(mContentTitle).setContentText(contentText).setContentIntent(mContentIntent).setOngoing(true).build();
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	public void completed()
	{
		mNotificationManager.cancel(NOTIFICATION_ID);
	}
}
