/*
 * Looks up child views of one base view on demand and keeps them, so later calls return the stored
 * reference without searching the view tree again. Each getter searches once with findViewById; if
 * the id is absent the field stays null and the next call searches again.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

public class SmsViewCache {

	  /**
	   * The base view is fixed for the cache's lifetime; every lookup searches only within it.
	   */
	  public SmsViewCache(View baseView) {
	    this.baseView = baseView;
	  }

	  private View baseView;
	  private TextView textViewName;//Testo scorrevole
	  private Button buttonShowToast;//Pulsante invio
	  private Button buttonDelete;//Pulsante elimina
	  private Button buttonModify;//Pulsante modifica
	  private ListView lview;//Elenco
	  private TextView tvScenariPagScenari;//Testo pagina scenari
	  private ImageView imageViewPunto; //punto pressione lista
	  
	  public TextView getTextViewName() {
	    if (textViewName == null) {
	      textViewName = (TextView) baseView.findViewById(R.id.testsms);
	    }
	    return textViewName;
	  }
	  
	  /**
	   * Getters are independent, so any of them can be called first and in any order.
	   */
	  public ListView getListView() {
		    if (lview == null) {
		      lview = (ListView) baseView.findViewById(R.id.lvsms);
		    }
		    return lview;
		  }
	  
	  public Button getButtonShowToast() {
		    if (buttonShowToast == null) {
		      buttonShowToast = (Button) baseView.findViewById(R.id.btinvia);
		    }
		    return buttonShowToast;
		  }
	  
	  public Button getButtonDelete() {
		    if (buttonDelete == null) {
		      buttonDelete = (Button) baseView.findViewById(R.id.deletesms);
		    }
		    return buttonDelete;
		  }
	  
	  public Button getButtonModify() {
		    if (buttonModify == null) {
		      buttonModify = (Button) baseView.findViewById(R.id.buttonModi);
		    }
		    return buttonModify;
		  }
	  
	  public TextView getTvScenari() {
		    if (tvScenariPagScenari == null) {
		      tvScenariPagScenari = (TextView) baseView.findViewById(R.id.tvscenari);
		    }
		    return tvScenariPagScenari;
	  }
}
