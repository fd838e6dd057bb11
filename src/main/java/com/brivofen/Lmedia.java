/*
 * Wraps one MediaPlayer for a sound picked by id from a fixed table of raw resources, created with
 * CatDisp.m as the context. release frees the player and nulls it. start and play rebuild it from
 * the stored id, and start also reapplies looping, so a released sound can be played again.
 */
package com.brivofen;

import android.media.MediaPlayer;

public class Lmedia implements Runnable{
	private MediaPlayer mMediaPlayer;
	private Thread soundThread;
	public final byte backsound = 0;
	public final byte button = 1;
	public final byte air_gun = 2;
	public final byte bomb = 3;
	public final byte fire_gun = 4;
	public final byte person_bullet = 5;
	public final byte wall_bullet = 6;
	public boolean isloop = false;
	private int ids = 0;
	public Lmedia(int id,boolean isloop)
	{
		ids = id;
		this.isloop = isloop;
		iniSound(id);
		if(isloop)
		{	
			mMediaPlayer.setLooping(true);
		}
	}
	public void iniSound(int id)
	{
		// An id outside 0 to 6 matches no case and leaves the player as it was, which is null for
		// a new object.
		switch(id)
		{
		case backsound:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.b);
			break;
		case button:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.button);
			break;
		case air_gun:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.air_gun);
			break;
		case bomb:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.bomb);
			break;
		case fire_gun:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.fire_gun);
			break;
		case person_bullet:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.person_bullet);
			break;
		case wall_bullet:
			mMediaPlayer = MediaPlayer.create(CatDisp.m, R.raw.wall_bull);
			break;
		}
	}
	public void release()
	{
		if(mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
	}
	@Override
	public void run() {
		mMediaPlayer.start();
	}
	public void start()
	{
		// Unlike play, a sound that is already playing is left to continue rather than restarted.
		if(mMediaPlayer == null)
		{
			iniSound(ids);
			if(isloop)
				{	
					mMediaPlayer.setLooping(true);
				}
				mMediaPlayer.start();
		}
		else{
			mMediaPlayer.start();
		}
	}
	public void play()
	{
		try {
			// A released sound is rebuilt, and one that is still playing is discarded and
			// recreated so each play starts from the beginning.
			if(mMediaPlayer == null)
			{
				iniSound(ids);
			}
			else if(mMediaPlayer.isPlaying())
			{
				mMediaPlayer.release();
				mMediaPlayer = null;
				iniSound(ids);
				
			}
			mMediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	public void pause()
	{
		// Paused, not stopped, so a later start or play resumes without preparing again.
		mMediaPlayer.pause();
	}
	public void replay()
	{
		
	}
}
