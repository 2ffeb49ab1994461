/*
 * Shows the song catalogue as a list and opens the player when a row is tapped. onCreate overlays
 * an ad layout at the bottom of the screen. It then parses the bundled songlist raw resource with
 * MyXml, and for each item node fills m_SongList, three parallel ID/name/URL lists and one display
 * map per row. A tap passes the row position and the three lists to PlayerActivity, which depends
 * on that position indexing all of them the same way.
 */
package com.sylelin.softmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.adsmogo.adview.AdsMogoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Contents extends Activity {
	
	int m_nClickedCount = 0 ;
	boolean m_bAppWall = false;
	
	private List<Song> m_SongList = new ArrayList<Song>(); 
	
	private ArrayList<String> m_SongIDList = new ArrayList<String>();
	private ArrayList<String> m_SongNameList = new ArrayList<String>();
	private ArrayList<String> m_SongUrlList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.contents);
		
		ListView list = (ListView)findViewById(R.id.listViewContexts);
		//-----------bottom-----------
		AdsMogoLayout adsMogoLayoutCode =  new AdsMogoLayout(this, "YOUR_ADSMOGO_APP_ID",false);
		// WRAP_CONTENT with bottom gravity anchors the ad at the bottom edge, as an extra view
		// added alongside the contents layout set above.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 0;
		params.gravity = Gravity.BOTTOM;
		addContentView(adsMogoLayoutCode, params);
		MyXml ItemXml = new MyXml();
		final ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		try {
			boolean ItembLoad = false;

			if(ItembLoad == false){
				// The XML is decoded as GB2312. If loading throws, the outer catch leaves every
				// list empty and the screen shows no rows.
				ItemXml.loadIS(getResources().openRawResource(R.raw.songlist),"GB2312");
			}
			ItemXml.SelectNodeToList("item");
			
     		// Steps through the nodes picked by SelectNodeToList until QueryNode returns null;
     		// each GetValueByName reads a field of the current node.
     		while( ItemXml.QueryNode(false) != null)
     		{
     			try {
     				// All four values are read before anything is appended, so a row whose read
     				// throws is skipped in every list and positions stay aligned. For example, if
     				// the third item fails, the fourth item is at position 2 in every list.
     				Song SongItem = new Song();
     				SongItem.sSongID = ItemXml.GetValueByName("id");
     				SongItem.sSongName = ItemXml.GetValueByName("songname");
     				SongItem.sSongUrl = ItemXml.GetValueByName("songurl");
     				SongItem.sSongIcon = ItemXml.GetValueByName("icon");
     				m_SongList.add(SongItem);
     				
     				m_SongIDList.add(SongItem.sSongID);
     				m_SongNameList.add(SongItem.sSongName);
     				m_SongUrlList.add(SongItem.sSongUrl);
     				
     				HashMap<String, Object> map = new HashMap<String, Object>();
     				// Every row uses the launcher icon, so the song's icon field is stored in Song
     				// but never displayed.
     				map.put("ItemImage", R.drawable.ic_launcher);
     				map.put("ItemTitle", SongItem.sSongName);
     				map.put("Url", SongItem.sSongUrl);
     				listItem.add(map);
     			}
     			catch (Exception ex)    {
     				ex.printStackTrace();
     			}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		// Only ItemImage and ItemTitle are bound to row views; the Url key stays in the map for
		// the click handler.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,
                                             listItem,
                                             R.layout.listitem,
                                            new String[] {"ItemImage","ItemTitle"},
                                            new int[] {R.id.ItemImage,R.id.ItemTitle}
                                        );
        
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
            	String url = (String) listItem.get(position).get("Url");
            	
            	// Index is the tapped position, and it indexes IDList, NameList and UrlList
            	// because they were filled in the same order as listItem.
            	Intent intent = new Intent();
            	intent.setClass(Contents.this, PlayerActivity.class);
            	Bundle bl = new Bundle();
            	bl.putInt("Index", position);
            	bl.putStringArrayList("IDList", m_SongIDList);
            	bl.putStringArrayList("NameList", m_SongNameList);
            	bl.putStringArrayList("UrlList", m_SongUrlList);
            	intent.putExtras(bl);
            	startActivity(intent);
            }
        });
	}
	
	
	//////////////////////////////////////////////////
  	//更新UI
  	Handler m_UIHandler = new Handler(){
  	   //接收消息   
  		   public void handleMessage(Message msg){
  			   super.handleMessage(msg);
  			   try {
  			   			int messageid = msg.what ; //消息id
  			  }catch( Exception e){
  			  }
  				
  		   }
  	}; 

}
