/*
 * Loads the page in link in a WebView and waits for the user to open a page whose URL contains
 * "watch?v". A background thread checks the URL every 500 ms on the UI thread and clears the
 * shared static flag once it matches. It then extracts the video id, stores it in
 * JuzgarBatallaVideo_Activity.link_youtube, and shows a non-cancelable dialog whose choice sets
 * _Ajustes.priorizar_video before starting the judging screen and finishing this one.
 */
package com.talrorel.juradofms.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;

public class SeleccionarVideo extends AppCompatActivity {

	/**
	 * Callers assign this before starting the activity; it is read only once, at the end of
	 * onCreate.
	 */
	public static String link = "";
	
	/**
	 * Shared between the polling thread, which reads it, and the UI-thread check, which clears it.
	 */
	static boolean enBucle = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_seleccionar_video);
			
			final WebView webView = findViewById(R.id.webview);
			
		    webView.getSettings().setJavaScriptEnabled(true);
		    
		    webView.setWebViewClient(new WebViewClient());
		    
		    // It must be reset because the static flag stays false after a previous run, which
		    // would skip polling entirely.
		    enBucle = true;
		    
		    final Activity activity = this;
		    
		    // Polls the WebView until the user opens a video page, or leaves this screen
		    new Thread() {
		        public void run() {
		       try {
		    	   while (enBucle && !activity.isDestroyed())
			       {
			    	   try{
		        		   
			    		   // Each check is preceded by a sleep, so the first one runs about 500 ms
			    		   // after start; an interruption is only printed and polling continues.
			    		   Thread.sleep(500);
			    		   
		        	   }catch (InterruptedException e) {
		        		   e.printStackTrace();
		        	   }
			           
			           // The URL is read inside runOnUiThread because WebView methods must be
			           // called from the UI thread.
			           runOnUiThread(new Runnable() {
			               @Override
			               public void run() {
			            	   try
			            	   {
			            		   // getUrl can be null before the first page loads; the resulting
			            		   // exception is caught and polling goes on.
			            		   if (webView.getUrl().contains("watch?v"))
			            		   {
			            			   enBucle = false;
			            			   System.out.println("*********");
			            			   System.out.println("webView.getUrl(): " + webView.getUrl());
			            			   System.out.println("*********");
			            		   }
			            	   }
			            	   catch(Exception E)
			            	   {
			            		   E.printStackTrace();
			            	   }
			               }
			           });
			       }
			    	   
			    	   // Runs once, after the loop ends, unless the user left this screen.
			    	   if (activity.isDestroyed()) return;
			    	   runOnUiThread(new Runnable() {
			               @Override
			               public void run() {
			            	   try
			            	   {			    	   
			            		   // Example: ".../watch?v=abc123&t=42s" splits on "v=" into
			            		   // "...watch?" and "abc123&t=42s", and splitting that on "&"
			            		   // leaves "abc123".
			            		   String link_youtube = webView.getUrl();
			            		   String [] link_youtube_splited = link_youtube.split("v=");
			            		   String urlImportante = link_youtube_splited[1];
			            		   
			            		   String[] urlImportante_splited = urlImportante.split("&");
			            		   
			            		   urlImportante = urlImportante_splited[0];
			            		   
			            		   System.out.println("JuzgarBatallaVideo_Activity_urlImportante: " + urlImportante);
			            		   
			            		   JuzgarBatallaVideo_Activity.link_youtube = urlImportante;
			            		   
			            		   webView.loadUrl("");
			            		   
			            		   AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
					            	 
			            			// The dialog cannot be dismissed, so the user must pick a
			            			// button; both buttons start the same screen and differ only
			            			// in the priorizar_video value.
			            			builder.setCancelable(false);
			            			builder.setTitle("ELIGE LA INTERFAZ")
			            			.setMessage("¿Quieres priorizar el VIDEO a los BOTONES?")
			            			.setPositiveButton("Priorizar VIDEO", new DialogInterface.OnClickListener()
			            			{
			            			public void onClick(DialogInterface dialog, int which)
			            			{
			            	
			            				try
				    					{
				            				_Ajustes.priorizar_video = true;
				            				
				            				((Activity) activity).startActivity(new Intent ((Activity) activity, JuzgarBatallaVideo_Activity.class));
				            				
				            				((Activity) activity).finish();
				    					}
				    					catch (Exception e)
				    					{
				    						e.printStackTrace();
				    					}
			            			}
			            			})
			            			.setNegativeButton("Priorizar BOTONES", new DialogInterface.OnClickListener()
			            			{
			            			public void onClick(DialogInterface dialog, int id)
			            			{
			            		
			            				try
				    					{
				            				_Ajustes.priorizar_video = false;
				            				
				            				((Activity) activity).startActivity(new Intent ((Activity) activity, JuzgarBatallaVideo_Activity.class));
				            				
				            				((Activity) activity).finish();
				    					}
				    					catch (Exception e)
				    					{
				    						e.printStackTrace();
				    					}
			            			}});
			            				
			            		    AlertDialog alerta = builder.create();
				            	    alerta.show();
			            		   
			            	   }
			            	   catch(Exception E)
			            	   {
			            		   E.printStackTrace();
			            	   }
			               }
			           });
		       }
		       catch(Exception E)
		    	   {
		    		   E.printStackTrace();
		    	   }
		        }
		    }.start();
			
		    // The page loads after the thread starts; the thread's first check waits 500 ms, so it
		    // does not run before this load has begun.
		    webView.loadUrl(link);
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
	}
}
