/*
 * Keeps the child views of one inflated layout. Each getter looks its view up by id the first time
 * it is called and returns the stored reference after that, so repeated calls skip findViewById.
 * Every lookup searches the view passed to the constructor.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

public class TelecameraViewCache {
  
  private View baseView;
  private TextView textViewName;
  private ListView lview;
  private Button buttonShowToast;
  private Button btImmagine;
  private TextView tvTelecameraPagTelecamera;
  private ImageView imageViewPunto;
  
  /**
   * baseView must be the layout that holds these ids. A lookup that finds nothing stores null, and
   * null also means "not looked up yet", so the search runs again on the next call.
   */
  public TelecameraViewCache( View baseView ) {
	  
    this.baseView = baseView;
   
    
  }

  public TextView getTextViewName() {
        
	  if( textViewName == null ) {
					
			textViewName = (TextView)baseView.findViewById( R.id.testotelecamera );
			
		}
		
    return textViewName;

  }
  
  public ListView getListView() {

	  if( lview == null ){
		  
		  lview = (ListView)baseView.findViewById( R.id.lvtelecamera );
		  
	  }

    	

    
    return lview;

  }
  public Button getButtonShowToast() {
        
	  if( buttonShowToast == null ) {
					
		  buttonShowToast = (Button)baseView.findViewById( R.id.butttelecamera );
			
		}
		
    return buttonShowToast;
    
   
    

  }
  public Button getButtonImmagine() {
      
	  if( btImmagine == null ) {
					
		  btImmagine = (Button)baseView.findViewById( R.id.bttelecamere2 );
			
		}
		
    return btImmagine;
    

  }
  
 /**
  * Despite its name, this returns the text view with id tvtelecamera.
  */
 public TextView getTvScenari() {
      
	  if( tvTelecameraPagTelecamera == null ) {
					
		  tvTelecameraPagTelecamera = (TextView)baseView.findViewById( R.id.tvtelecamera );
			
		}
		
    return tvTelecameraPagTelecamera;
    

  }
 

  
  
  
}
