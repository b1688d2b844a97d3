/*
 * Hosts the Cocos2d-x game, loading the native airraid library, and connects it to interstitial
 * ads, analytics and the offer-wall coin balance. onCreate stores the activity in static fields
 * that every static helper dereferences, so those helpers depend on it having run. An online
 * config value, keyed by the install channel, decides whether the interstitial is loaded at all.
 * Each static helper posts its work through runOnUiThread. unlockPlayer then hands a successful
 * unlock to the GL thread through the native setPlayerUnlocked.
 */
package com.mivilor.airraid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsChangeListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AirRaid extends Cocos2dxActivity{
	static{
		System.loadLibrary("airraid");
	}
	public static InterstitialAd interAd = null;
	public static Context STATIC_REF = null;
	public static AirRaid sAirRaid = null;
	/**
	 * Cleared on the first onAdReady, so only the first ready ad is shown automatically; later
	 * ones wait for showAd.
	 */
	public static boolean CPs = true;
    /**
     * Coin price of each plane, indexed by the number passed to unlockPlayer. For example, index 2
     * costs 2000. Any index outside 0 to 5 throws.
     */
    public static int[] PlayerCoins = {1000, 1500, 2000, 2500, 3000, 3500};
    
	public static Context getContext() {
		return STATIC_REF;
	}
	
	static void LoadCP() {
		interAd = new InterstitialAd(sAirRaid);
		// 设置广告监听器
		interAd.setListener(new InterstitialAdListener() {
  
			@Override
			public void onAdReady() {
				if (CPs){
					CPs = false;
					// new Handler() binds to the calling thread's Looper. After the 1500 ms delay,
					// the show is still routed through runOnUiThread.
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sAirRaid.runOnUiThread(new Runnable(){
                                public void run(){
                                    interAd.showAd(sAirRaid);
                                }
                            });
                        }
                    }, 1500);
				}
			}
  
			@Override
			public void onAdPresent() {
				// 广告展示时回调
				sAirRaid.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MobclickAgent.onEvent(STATIC_REF, "ADPresent");
					}
				});
			}
  
			@Override
			public void onAdFailed(String reason) {
				// 广告请求失败时回调
			} 
  
			@Override
			public void onAdDismissed() {
				// 广告关闭时回调
				sAirRaid.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MobclickAgent.onEvent(STATIC_REF, "ADDismissed");
						// Loading again after a dismissal keeps a fresh ad available for the next
						// showAd call.
						interAd.loadAd();
					}
				});
			}
  
			@Override
			public void onAdClick(InterstitialAd arg0) {
				// 广告点击时回调
				sAirRaid.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MobclickAgent.onEvent(STATIC_REF, "ADClick");
					}
				});
			}
  
		});
		interAd.loadAd();
	}
	
    static void LoadAd(){
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);		
		sAirRaid = this;
		STATIC_REF = this;
		MobclickAgent.updateOnlineConfig(this);
		// Overwrites the "2" assigned at construction. Ads load when the parameter is null, empty
		// or "2"; any other value leaves interAd null.
		value = MobclickAgent.getConfigParams(this, AnalyticsConfig.getChannel(this));
		if (value == null || value.equals("") || value.equals("2")){
			LoadAd();
			LoadCP();
		}
		OffersManager.setPointsChangeListener(new PointsChangeListener() {
            @Override
			public void onPointsChanged(final int nPoints) {       
                sAirRaid.runOnUiThread(new Runnable() {
                	public void run() {       
                		// Shows the total coin count passed to the listener.
                		Toast.makeText(sAirRaid, String.format("当前金币：%d", nPoints), Toast.LENGTH_LONG).show();	
					}
				});           
            }  
        });   
	}
	
	static void showAd() {
		sAirRaid.runOnUiThread(new Runnable() {
        	public void run() {       
        		// Does nothing if LoadCP never ran or if no ad is ready yet.
        		if (interAd!=null){
        			if (interAd.isAdReady()){
        				interAd.showAd(sAirRaid);
        			} 			
        		}		
			}
		});
	}
	
	String value = "2";

	static void moreGame() {
		sAirRaid.runOnUiThread(new Runnable() {
            public void run() {       
            	try{
            		// Opens this app's own store page. Any exception, such as no activity handling
            		// market URIs, is swallowed.
            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sAirRaid.getPackageName()));
                    sAirRaid.startActivity(intent);
                } catch (Exception e) {}
			}
		});
	}
	
	public static native void setPlayerUnlocked(int plane);
	
	public static void unlockPlayer(final int currentPlayer) {
		sAirRaid.runOnUiThread(new Runnable() {
            public void run() {       
            	// The positive button is labelled cancel and does nothing, while the negative
            	// button carries the unlock.
            	AlertDialog dlg = new AlertDialog.Builder(sAirRaid)
                .setTitle("解锁飞机")
                .setMessage("当前飞机尚未解锁，您是否要解锁此架飞机？")
                .setPositiveButton("取消", 
                		new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("解锁", 
                		new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int coins = OffersManager.getPoints(sAirRaid);
						// With too few coins, the toast shows the shortfall and then the offer
						// wall opens. For example, 1200 coins against plane 1's price of 1500
						// shows 300.
						if (coins < PlayerCoins[currentPlayer]){
							 Toast.makeText(sAirRaid, String.format("您需要免费获取%d金币后再解锁，谢谢您的支持", PlayerCoins[currentPlayer]-coins), Toast.LENGTH_LONG).show();
                             OffersManager.showOffers(sAirRaid);
						}
						else {
							// Coins are deducted only here, and the native unlock is queued on the
							// GL thread only when subPoints returns true.
							if (OffersManager.subPoints(sAirRaid, PlayerCoins[currentPlayer])){
								sAirRaid.runOnGLThread(new Runnable() {
									public void run() {       
										setPlayerUnlocked(currentPlayer);
									}
								});
								Toast.makeText(sAirRaid, String.format("您当前有一架飞机已经解锁", PlayerCoins[currentPlayer]-coins), Toast.LENGTH_LONG).show();
							}
							else {
								Toast.makeText(sAirRaid, String.format("解锁失败", PlayerCoins[currentPlayer]-coins), Toast.LENGTH_LONG).show();
							}
						}
					} 
                })
                .create();
            	dlg.show();
			}
		});
		
	}

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics session brackets the time this
        // activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // AirRaid should create stencil buffer  
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

}
