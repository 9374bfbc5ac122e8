/*
 * Shows a scrolling list of cloud events for the selected control panel, each row reading date,
 * description and, for restore events, the restore label. Three background loaders fill the shared
 * appState.EventiCloud list: a first load when the view is created, a reload when a "conto_badge"
 * broadcast arrives, and a page-after-the-last-event load when the user scrolls to the bottom.
 * Each loader posts back to the main thread, which rebuilds rowItems from EventiCloud and then
 * calls SetflagLetti. SetflagLetti marks unread rows as read on the server in its own thread and
 * then refreshes the adapter. The Leggi flag is closed before each fetch starts and reopened on
 * the main thread when it ends, so only one fetch runs at a time.
 */
package share.applicazione;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Messaggi extends ListFragment {

	/**
	 * Rows displayed by the adapter; rebuilt in full on the main thread from appState.EventiCloud
	 * after every fetch.
	 */
	private List<RowItem> rowItems;
	
	glob appState; 
	
	/**
	 * Panel index read from the panel's preferences in onActivityCreated and passed to every cloud
	 * call.
	 */
	int IndiceCentrale=0;
	
	String[] values;
	
	String[] nome,letto,Id,centrale;
	
	CustomAdapter adapter;
	
	/**
	 * Leggi is the one-fetch-at-a-time gate; Scroll is set only by a real scroll-state change, so
	 * layout-time onScroll calls cannot start a page load.
	 */
	Boolean Leggi,Scroll=false;
	
	private ProgressDialog Dialog;

	// When a fetch fails, closes the progress dialog and reopens the gate on the main thread.
	private final Runnable riapri = new Runnable() {
		@Override
		public void run() {
			Dialog.dismiss();
			Leggi=true;
		}
	};
	
	/**
	 * Labels loaded once in onActivityCreated; ripristino is appended to the text of restore
	 * events.
	 */
	String ripristino,annulla,caricamento,Yes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_messaggi, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				
		rowItems = new ArrayList<RowItem>();
			
		Leggi=true;
		
		annulla=getActivity().getString(R.string.labelannulla);
		
		Yes=getActivity().getString(R.string.Yes);
        
        caricamento=getString(R.string.caricamento);

		ripristino=getActivity().getString(R.string.Ripristino);
        			
		appState = ((glob)getActivity().getApplicationContext());

	    Dialog = new ProgressDialog(getContext());
	    
        SharedPreferences prefs;
        	
        String d;
        
		// Panel 0 uses the preferences file "Dati"; any other panel n uses "Dati" plus n, e.g.
		// panel 2 reads "Dati2".
		if(appState.getCentrale()==0)
			d="Dati";
		else
			d="Dati"+appState.getCentrale();
		
		prefs = getActivity().getSharedPreferences(d,Context.MODE_PRIVATE);

		// The id is kept as a string in preferences and defaults to "0" when absent.
		IndiceCentrale=Integer.parseInt(prefs.getString("Id", "0"));
		
		SharedPreferences pref;
		
		pref = getActivity().getSharedPreferences("Generale", Context.MODE_PRIVATE);
		
		// Device id and API token are copied into appState before any fetch, so the cloud calls
		// below can use them.
		appState.setDeviceID(pref.getString("DeviceID", ""));
		appState.setApi_token(pref.getString("ApiToken", ""));
		
         // Leggi was set true just above, so the first load always starts here, with the progress
         // dialog up until its callback or riapri closes it.
         if(Leggi)
         {
 	     Leggi=false;
 	     
 	     Dialog.setMessage(caricamento);
	     Dialog.show();

         Ottieni_Elenco_Eventi();
         }

		// The adapter wraps the still-empty rowItems list; Ottieni_Elenco_Eventi later replaces it
		// with a new adapter once data arrives.
		adapter = new CustomAdapter(getActivity(), rowItems);
	 	setListAdapter(adapter);
	 	
	 	//Al click su un messaggio della lista se ne mostra il dettaglio
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// custom dialog
				final Dialog dialog = new Dialog(getActivity(),R.style.FullHeightDialog);
				
				dialog.setContentView(R.layout.dettaglio_notifica);
				
				dialog.setCancelable(true);

				TextView tvtesto=(TextView)dialog.findViewById(R.id.tvmessagedialogtext);
				
				// The title is the text built by the loaders: date, newline, description, plus the
				// restore label when present.
				tvtesto.setText(rowItems.get(position).getTitle());

			    Button bno = (Button) dialog.findViewById(R.id.bmessageDialogNo);
		        	
			    // if button is clicked, close the custom dialog
			    bno.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				        dialog.cancel();
				    }
			    });
			    				    
				dialog.show();
				
			}
		});

			//a fine lista si caricano altri messaggi
			
	 	  getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
	 		 
	 		  @Override
	 		  public void onScrollStateChanged(AbsListView view, int scrollState) {

	 				Scroll = true;
	 		  }
	 		  
	 		  @Override
	 		  public void onScroll(AbsListView arg0, int FirstEle, int VisibEle, int FullElem) {
	 			  
	 			// Loads more when the last row is visible, e.g. first 90 plus 10 visible equals
	 			// 100 total, but only if no fetch is running, the list is not empty and the user
	 			// has scrolled.
	 			if(FirstEle + VisibEle == FullElem && Leggi && FullElem!=0 && Scroll)
	 				
	 			{	
	 				Leggi=false;
	 				LeggiMoreDati();
	 				// Cleared so a further page needs another user scroll after this one.
	 				Scroll=false;
	 			}
	 		  }
    
		});
	 	
	}
	
	@Override
	public void onResume() {
	    // The receiver is registered only while resumed and removed in onPause, so broadcast
	    // refreshes happen only while the fragment is visible.
	    getActivity().registerReceiver(mMessageReceiver, new IntentFilter("conto_badge"));
	    super.onResume();
	}

	@Override
	public void onPause() {
	    getActivity().unregisterReceiver(mMessageReceiver);
	    super.onPause();
	}
	
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			
        	// A broadcast arriving while another fetch runs is dropped rather than queued.
        	if(Leggi)
      	    {
      	    	Leggi=false;
      	    	Ottieni_Elenco_Eventi_dinuovo();
      	    }
	    }
	};

	/**
	 * Reloads the newest events after a broadcast; unlike the first load it shows no dialog and
	 * updates the existing adapter instead of creating one.
	 */
	public void Ottieni_Elenco_Eventi_dinuovo(){
		
		new Thread() {
			
	    	@Override
	    	public void run() {

	    		try {
	    			
	    			Handler h = new Handler(Looper.getMainLooper());

	    			// EventiCloud is cleared so the rows rebuilt below hold only this fetch's
	    			// results, unlike LeggiMoreDati which keeps earlier pages.
	    			appState.EventiCloud.clear();
	    			
	    			int tipoevento=5;//tipo di evento 
	    			int LastEventId=0x0;//id ultimo evento
	    			int Letto=-1;//letto
	    			int da_minuti=0;//range minuti rispetto all'ora corrente
	    			int num=100;//numero elmenti ( fisso a 100)
	    			boolean restore=false;
	    	    	
	    	    	// The id returned by GetLastEvent is passed to GetEvents as its third
	    	    	// argument, as a string, with the same filters and num 100.
	    	    	LastEventId=appState.GetLastEvent(IndiceCentrale,LastEventId,Letto,da_minuti,tipoevento);
	    	    	
	    	    	appState.GetEvents(IndiceCentrale,0,Integer.toString(LastEventId),Letto,da_minuti,tipoevento,num,restore);
	    					
	    			h.post(new Runnable() {
		    				
	    		        @Override
	    		        public void run() {

	    		        	Leggi=true;
	    		        	
	    		        	if(rowItems.size()!=0)
	    		        		rowItems.clear();
	    		        	
	    		        	if(appState.EventiCloud.size()!=0)
	       		        	{

	    		        		try
	    		        		{ 
	    		        			for(int i=0;i<appState.EventiCloud.size();i++)
	    		        			{
	    		        				
	    		        				// An IsRestore of "0" gives the plain text; any other
	    		        				// value appends a space and the restore label.
	    		        				if(appState.EventiCloud.get(i).IsRestore.equals("0"))
	    		        				{
	    		        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    		        				}
	    			        			else
	    			        			{
	    			        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+" "+ripristino+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    	        				
	    			        			}
	    		        			}
	    		        			
	    		        			// Rows are first shown with their original read state;
	    		        			// SetflagLetti then marks them read and refreshes the adapter
	    		        			// again.
	    		        			SetflagLetti();
	    		        			
	    		        			if(adapter!=null)
	    		        			{
	    		        				adapter.updateNotifica(rowItems);
	    		        			}
	    		        			
	    		        		}catch (Exception e) {
	                                    e.printStackTrace();
	         		        	}
	    		        		
       		        		}
       		        		else if(adapter!=null)
       		        		{
       		        			// No events are left, so the list shows none either.
       		        			adapter.updateNotifica(rowItems);
       		        		}
	    		        }
	    		        	
	    		    });
		    			
	    		
	    		    } catch (JSONException e) {
	    		    	e.printStackTrace();
	    		    	new Handler(Looper.getMainLooper()).post(riapri);
	    		    }
	    		}
		    }.start();
		
	 	  }
	
	/**
	 * First load, started from onActivityCreated; same fetch as the broadcast reload but its
	 * callback dismisses the dialog and installs a new adapter.
	 */
	public void Ottieni_Elenco_Eventi(){
		
		new Thread() {
			
	    	@Override
	    	public void run() {

	    		try {
	    			
	    			Handler h = new Handler(Looper.getMainLooper());

	    			appState.EventiCloud.clear();
	    			
	    			int tipoevento=5;//tipo di evento 
	    			int LastEventId=0x0;//id ultimo evento
	    			int Letto=-1;//letto
	    			int da_minuti=0;//range minuti rispetto all'ora corrente
	    			int num=100;//numero elmenti ( fisso a 100)
	    			boolean restore=false;
	    	    	
	    	    	LastEventId=appState.GetLastEvent(IndiceCentrale,LastEventId,Letto,da_minuti,tipoevento);

	    	    	appState.GetEvents(IndiceCentrale,0,Integer.toString(LastEventId),Letto,da_minuti,tipoevento,num,restore);
	    					
	    			h.post(new Runnable() {
		    				
	    		        @Override
	    		        public void run() {

	    		        	// Only this path shows the dialog (in onActivityCreated). It is
	    		        	// dismissed here, or by riapri when the load fails.
	    		        	Dialog.dismiss();
	    		        	
	    		        	Leggi=true;
	    		        	
	    		        	if(rowItems.size()!=0)
	    		        		rowItems.clear();
	    		        	
	    		        	if(appState.EventiCloud.size()!=0)
	       		        	{

	    		        		try
	    		        		{ 
	    		        			for(int i=0;i<appState.EventiCloud.size();i++)
	    		        			{
	    		        				
	    		        				if(appState.EventiCloud.get(i).IsRestore.equals("0"))
	    		        				{
	    		        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    		        				}
	    			        			else
	    			        			{
	    			        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+" "+ripristino+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    	        				
	    			        			}
	    		        			}
	    		        			
	    		        			SetflagLetti();
	    		        			
	    		    				// A new adapter replaces the one created in onActivityCreated;
	    		    				// with no events this block is skipped and the earlier adapter
	    		    				// stays over the emptied list.
	    		    				adapter = new CustomAdapter(getActivity(), rowItems);
	    		    			 	setListAdapter(adapter);
	    		        			
	    		        		}catch (Exception e) {
	                                    e.printStackTrace();
	         		        	}
	    		        		
       		        		}
	    		        }
	    		        	
	    		    });
		    			
	    		
	    		    } catch (JSONException e) {
	    		    	e.printStackTrace();
	    		    	new Handler(Looper.getMainLooper()).post(riapri);
	    		    }
	    		}
		    }.start();
		
	 	  }
	
	/**
	 * Fetches the next page after the last event already held; EventiCloud is not cleared, and the
	 * whole list is redisplayed afterwards.
	 */
	public void LeggiMoreDati(){
		
		new Thread() {
			
	    	@Override
	    	public void run() {

	    		try {
	    			
	    			Handler h = new Handler(Looper.getMainLooper());
	    			
	    			int tipoevento=5;//tipo di evento 
	    			int LastEventId=0x0;//id ultimo evento
	    			String Id;//id evento di inizio
	    			int Letto=-1;//letto
	    			int da_minuti=0;//range minuti rispetto all'ora corrente
	    			int num=100;//numero elmenti ( fisso a 100)
	    			boolean restore=true;
	    	    	
	    	    	// Needs EventiCloud to hold at least one event; the FullElem!=0 check in
	    	    	// onScroll gives this only while the rows mirror EventiCloud.
	    	    	Id=appState.EventiCloud.get(appState.EventiCloud.size()-1).Id;
	    	    	
	    	    	// Here the second argument is 0, the start id is the last event's id, and
	    	    	// restore is true, unlike the two reload paths.
	    	    	appState.GetEvents(IndiceCentrale,LastEventId,Id,Letto,da_minuti,tipoevento,num,restore);

	    	    	h.post(new Runnable() {
		    				
	    		        @Override
	    		        public void run() {

	    		        	Leggi=true;
	    		        	
	    		        	if(rowItems.size()!=0)
	    		        		rowItems.clear();
	    		        	
	    		        	if(appState.EventiCloud.size()!=0)
	       		        	{

	    		        		try
	    		        		{ 
	    		        			for(int i=0;i<appState.EventiCloud.size();i++)
	    		        			{
	    		        				
	    		        				if(appState.EventiCloud.get(i).IsRestore.equals("0"))
	    		        				{
	    		        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    		        				}
	    			        			else
	    			        			{
	    			        				RowItem item = new RowItem(appState.EventiCloud.get(i).Id, appState.EventiCloud.get(i).EventDate+"\n"+appState.EventiCloud.get(i).Description+" "+ripristino+"\n", appState.EventiCloud.get(i).ReadStatus, appState.EventiCloud.get(i).type, appState.EventiCloud.get(i).ReadStatus);
	    			        				rowItems.add(item);
	    	        				
	    			        			}
	    		        			}
	    		        			
	    		        			// Adapter is null after onDestroyView, so a page arriving
	    		        			// after the view is gone only rebuilds rowItems.
	    		        			if(adapter!=null&&rowItems.size()!=0)
	    		        			{
	    		        				adapter.updateNotifica(rowItems);
	    		        				SetflagLetti();
	    		        			}
	    		        			
	    		        		}catch (Exception e) {
	                                    e.printStackTrace();
	         		        	}
	    		        	}
	    		        }	
	    		    });

	    		    } catch (JSONException e) {
	    		    	e.printStackTrace();
	    		    	new Handler(Looper.getMainLooper()).post(riapri);
	    		    }
	    		}
		    }.start();
		
	 	  }
	
	/**
	 * Runs the server calls off the main thread, then posts one adapter refresh; it also reopens
	 * Leggi on the main thread.
	 */
	public void SetflagLetti(){
	
    	new Thread() {
	    	
	    	@Override
	    	public void run() {

	    		try {
	    			
	    			Handler h = new Handler(Looper.getMainLooper());
	    			
		           	if(rowItems.size()!=0)
		 	   		{
		           		for(int i=0;i<rowItems.size();i++)
		           		{
		                	try
		            		{ 
	                             // Rows with no read value are skipped; only rows whose value
	                             // parses to 0 are flagged.
	                             if (rowItems.get(i).getLetto()!=null)
	                             {
	                              if(Integer.parseInt(rowItems.get(i).getLetto())==0)
	                              {
	                             	// The event id is sent as both range bounds, so each call
	                             	// flags one event; only when the call returns true are the
	                             	// row's read value and icon set to "1".
	                             	if(appState.SetEventsFlag(IndiceCentrale,Integer.parseInt(rowItems.get(i).getEventId()),Integer.parseInt(rowItems.get(i).getEventId()),-1,1))
	                             	{
	                            		rowItems.get(i).setLetto(Integer.toString(1)); 
	                             		rowItems.get(i).setIcon(Integer.toString(1));
	                             	}

	                              }
	                             }

		            		}catch (JSONException e) {
	                            e.printStackTrace();
	 		        		}
		           		}
		           	}
	    		        	
	    			h.post(new Runnable() {
	    				
	    				@Override
	    				public void run() {
	    					
	    					Leggi=true;
	    		        	
	    		        	// Skipped when the view has been destroyed or there are no rows to
	    		        	// show.
	    		        	if(adapter!=null&&rowItems.size()!=0)
			        			{
			        				adapter.updateNotifica(rowItems);
			        			}
	    			
	    				}});
		    			
	    		
	    		    } catch (Exception e) {
	    		    	e.printStackTrace();
	    		    }
	    		}
		    }.start();
		
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
		// Nulling the adapter makes the loaders' pending callbacks skip their adapter updates once
		// the view is gone.
		adapter=null;
		rowItems.clear();
	}
	
}
