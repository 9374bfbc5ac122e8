/*
 * Shows a settings screen whose tabs each swap a support fragment into the shared tab content
 * area. onCreate takes the selected panel index from the "Generale" preferences to choose a
 * per-panel preferences file, and that file's "Type" picks the starting tab. It then sets the
 * connection icons, wires the buttons and labels, and builds the tabs. Each tab's own view is an
 * empty placeholder from TabFactory, while TabInfo records the fragment for each tag. onTabChanged
 * detaches the fragment last shown and attaches, or first creates, the new one.
 */
package share.applicazione;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.inim.alienmobile.R;

import java.util.HashMap;

public class SettingsFragment extends FragmentActivity implements TabHost.OnTabChangeListener
{

	private TabHost mTabHost;
	/**
	 * Keyed by tab tag; a tag that was never added, such as "Tab2" for other customizations, looks
	 * up as null in onTabChanged.
	 */
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	/**
	 * Tab whose fragment is attached now; null until the first onTabChanged call.
	 */
	private TabInfo mLastTab = null;
	private int tipo;
	/**
	 * Index given to setCurrentTab, chosen together with tab from the stored "Type".
	 */
	private int tag;
	private String tab;
	private Typeface tf, tfbold;
	String daticentrale, daticentrale1;
	ImageView imgwifi, img3g;
	/**
	 * Each is 1 once tipo_connessione finds that network connected, and otherwise keeps the int
	 * default 0.
	 */
	int WIFI, MOBILE;
	Button bthomeimpo, btprevimpo;
	String testo, eliminate, elimina, elimina2, Yes, annulla = "";
	TextView tv, tvscenario;
	SharedPreferences mypref;
	String Num;
	int NUM;
	glob appState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_fragment);
		appState = ((glob)getApplicationContext());
		elimina2 = getString( R.string.elimina2 );
		elimina = getString( R.string.elimina );
		eliminate = getString( R.string.eliminate );
		testo = getString( R.string.nomealert );
		Yes = getString( R.string.Yes );
		annulla = getString( R.string.labelannulla );
		tfbold = Typeface.createFromAsset(getAssets(), "fonts/DINRoundPro-Bold.otf");
		SharedPreferences prf = getSharedPreferences("Generale", Context.MODE_PRIVATE);
		String centrale = prf.getString("centrale", "0");
		// A missing or "0" value gives "Dati", while for example "2" gives "Dati2"; a non-numeric
		// value makes parseInt throw.
		if("0".equals(centrale)){
			daticentrale = "Dati";
		} else {
			daticentrale = "Dati" + Integer.parseInt(centrale);
		}
		mypref = getSharedPreferences(daticentrale, Context.MODE_PRIVATE);
		tipo = mypref.getInt("Type", 0);
		// Type 0 selects Tab1 at index 0 and Type 1 selects Tab2 at index 1; any other value
		// leaves tab null and tag 0.
		switch (tipo) {
			case 0: tab ="Tab1"; tag = 0; break;
			case 1: tab ="Tab2"; tag = 1; break;
			default: break;
		}

		tf = Typeface.createFromAsset(getAssets(), "fonts/DINRoundPro.otf");
		imgwifi = (ImageView) findViewById(R.id.icowifi);
		img3g = (ImageView) findViewById(R.id.ico3g);
		// Must run before vedo_img_connessione, which only reads the flags set here.
		tipo_connessione();
		vedo_img_connessione();
		oggetti();
		// Runs after appState is set, which the customization check needs, and before the restore
		// below, which needs mTabHost.
		initialiseTabHost(savedInstanceState);
		if (savedInstanceState != null) {
			// A saved tab tag overrides the one chosen from "Type".
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); 
		
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Setup TabHost
	 */
	private void initialiseTabHost(Bundle args) {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		TabInfo tabInfo = null;
		// The saved-state bundle is reused as the fragment arguments for both tabs.
		SettingsFragment.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("Tab1").setIndicator(getTabIndicator(this, R.string.P2P, R.drawable.impoico)), ( tabInfo = new TabInfo("Tab1", IpAddress.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		// The cloud tab is added only for these four customization values.
		if ( (Config.Tipo_personalizzazione == appState.CLIENTI_ITALIANI) || (Config.Tipo_personalizzazione == appState.CLIENTI_HESA) || (Config.Tipo_personalizzazione == appState.CLIENTI_AUSTRALIA) || (Config.Tipo_personalizzazione == appState.CLIENTI_SICURIT)) {
			SettingsFragment.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("Tab2").setIndicator(getTabIndicator(this, R.string.cloud, R.drawable.ic_cloud)), ( tabInfo = new TabInfo("Tab2", Cloud.class, args)));
			this.mapTabInfo.put(tabInfo.tag, tabInfo);
		}
	
		// Called directly so the first fragment is attached; the listener is registered only
		// afterwards, so setCurrentTab below does not run the switch again.
		onTabChanged(tab);
		mTabHost.setCurrentTab(tag);
		mTabHost.setOnTabChangedListener(this);

	}

	private View getTabIndicator(Context context, int title, int icon) {
		// Inflated with no parent, since the TabHost places the indicator itself.
		View view = LayoutInflater.from(context).inflate(R.layout.indicatore_all, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imagine_notifica);
		iv.setImageResource(icon);
		TextView tv = ( TextView ) view.findViewById( R.id.testoTab );
		tv.setText( title );
		return view;
	}

	private static void addTab(SettingsFragment activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(activity.new TabFactory(activity));
		String tag = tabSpec.getTag();

		// Check to see if we already have a fragment for this tab, probably
		// from a previously saved state. If so, deactivate it, because our
		// initial state is that a tab isn't shown.
		tabInfo.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if ((tabInfo.fragment != null) && (!tabInfo.fragment.isDetached())) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.detach(tabInfo.fragment);
			ft.commit();
			// Applies the detach at once, before the tab is added.
			activity.getSupportFragmentManager().executePendingTransactions();
		}

		// No change listener is registered yet, because initialiseTabHost adds it only after all
		// tabs.
		tabHost.addTab(tabSpec);
	}

	/**
	 * Factory producing empty tab content views
	 */

	class TabFactory implements TabHost.TabContentFactory
	{

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			// A zero-size empty view, because the visible content is the fragment added to the
			// tabcontent container.
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/**
	 * TabInfo holds the tab's fragment, i.e. whether it is attached or
	 * detached
	 */

	private class TabInfo
	{
		private String tag;
		private Class clss;
		private Bundle args;
		/**
		 * Null until the tab is first shown, unless addTab found an existing fragment under the
		 * same tag.
		 */
		private Fragment fragment;

		TabInfo(String tag, Class clazz, Bundle args) {
			this.tag = tag;
			this.clss = clazz;
			this.args = args;
		}

	}

	/**
	 * TabChange Listener
	 */

	@Override
	public void onTabChanged(String tag) {
		TabInfo newTab = this.mapTabInfo.get(tag);
		// When the panel's preferences hold "Type", a tab is already shown and the tag names no
		// tab, the current fragment is kept.
		if(mypref.contains("Type") && mLastTab != null && newTab == null){
			newTab = mLastTab;
		}
		// Selecting the tab already shown does nothing.
		if (mLastTab != newTab) {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			if (mLastTab != null) {
				if (mLastTab.fragment != null) {
					ft.detach(mLastTab.fragment);
				}
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					// Created once from the class name and tagged with the tab tag, so addTab's
					// findFragmentByTag finds it when the activity is recreated.
					newTab.fragment = Fragment.instantiate(this, newTab.clss.getName(), newTab.args);
					ft.add(android.R.id.tabcontent, newTab.fragment, newTab.tag);
				}
				else {
					ft.attach(newTab.fragment);
				}
			}

			mLastTab = newTab;
			ft.commit();
			// Runs the transaction now, so the fragment switch is finished when this method
			// returns.
			this.getSupportFragmentManager().executePendingTransactions();
		}
	}

	public void vedo_img_connessione() {
		// Both icons are hidden when neither flag is 1.
		if ((WIFI == 1) || (MOBILE == 1)) {

			if (WIFI == 1) {
				imgwifi.setVisibility(View.VISIBLE);

			}
			else {
				imgwifi.setVisibility(View.INVISIBLE);
			}

			if (MOBILE == 1) {
				img3g.setVisibility(View.VISIBLE);
			}
			else {
				img3g.setVisibility(View.INVISIBLE);
			}
		}
		else {
			imgwifi.setVisibility(View.INVISIBLE);
			img3g.setVisibility(View.INVISIBLE);
		}

	}

	public void tipo_connessione() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo networkInfo2 = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Flags are only ever set to 1 here, so a disconnected or missing network leaves the value
		// as it was.
		try {
			if (networkInfo != null) {
				if (networkInfo.isConnected()) {
					WIFI = 1;
				}
			}
		}
		catch (Error ew) {
			WIFI = 0;
		}

		try {
			if (networkInfo2 != null) {
				if (networkInfo2.isConnected()) {
					MOBILE = 1;
				}
			}
		}
		catch (Error em) {
			MOBILE = 0;
		}
	}


	public void oggetti() {
		bthomeimpo = (Button) findViewById(R.id.homeimpo);
		bthomeimpo.setTypeface(tf);
		bthomeimpo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the next screen without finishing this one, so it stays on the back
				// stack.
				startActivity(new Intent(SettingsFragment.this, Principale.class));
			}
		});

		btprevimpo = (Button) findViewById(R.id.previmpo);
		btprevimpo.setTypeface(tf);
		btprevimpo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingsFragment.this, settingsnew.class));
			}
		});

		
		tv = ( TextView ) findViewById( R.id.centralenotificadettaglio );
		// Label text comes from the application state rather than from the per-panel preferences.
		tv.setText(appState.getDescrizione());
		
		tvscenario = ( TextView ) findViewById( R.id.tvscenarioattivosettings);
		tvscenario.setTypeface(tf);
		tvscenario.setText(appState.getDescrizioneScenario() );
		
		SharedPreferences generale = getSharedPreferences( "Generale", Context.MODE_PRIVATE );
		Num = generale.getString( "num", "" );
		NUM = appState.getCentrale();
	}

}
