/*
 * Sends one string over a secure websocket in the background. Constructing a SocketHandler appends
 * host to a fixed wss address to form the URL. It hands that URL, the string and the Principale
 * reference to an AsyncTask and starts it at once. The task connects, waits for the outcome, and
 * sends the string only if the connection succeeded; errors are printed, not reported to the
 * caller.
 */
package share.applicazione;

import android.os.AsyncTask;
import android.os.Build;

import java.net.URI;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.DefaultSSLWebSocketClientFactory;
import org.java_websocket.drafts.Draft_17;

public class SocketHandler {

     /**
      * Its fields are set by the SocketHandler constructor before the task starts, then read on
      * the background thread.
      */
     private class SocketConnector extends AsyncTask<Void,Void,Void>{
          private String sendString;
          private Principale main;
          private String url;


          @Override
          protected Void doInBackground(Void... params) {
              try{
                  Map<String,String> httpClientHeader = new HashMap<String, String>();
                  httpClientHeader.put("cookie","cookie");
                  URI serverUri = new URI(url);
                  // The 10 s timeout constant and the header map go to the client constructor;
                  // main is handed to the client afterwards.
                  WebSocketExampleClient client = new WebSocketExampleClient(serverUri,new Draft_17(),httpClientHeader,SocketTimeout);
                  client.main = main;
                  try{
                      // If the TLS context cannot be set up, the exception is printed and the
                      // connection is still attempted.
                      SSLContext sc = SSLContext.getInstance("TLS");
                      // default trust managers: server certificates are verified
                      sc.init(null,null,new SecureRandom());
                      client.setWebSocketFactory(new DefaultSSLWebSocketClientFactory(sc));
                  }catch (Exception e ){
                  e.printStackTrace();
                  }
                  // connectBlocking holds this background thread until the handshake completes or
                  // fails; send runs only after success.
                  if(client.connectBlocking()){
                      client.send(sendString);
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }
              return null;
          }
      }

    private static final int SocketTimeout = 10000;
    private static String eventsAddress = "//ws.cloud-service.example/events?req=";
    private static String wssScheme = "wss:";
    private static String eventsUrl = wssScheme + eventsAddress;

    public SocketHandler(String sendString,Principale main,String host){
        SocketConnector connector = new SocketConnector();
        connector.sendString = sendString;
        connector.main = main;
        // eventsUrl is static, so every construction overwrites it; the task keeps its own copy in
        // url.
        eventsUrl = wssScheme + eventsAddress + host;
        connector.url = eventsUrl;
        // From API 11, plain execute() runs tasks one after another on a single thread; the
        // thread-pool executor lets several handlers connect in parallel.
        if(Build.VERSION.SDK_INT >= 11){
        connector.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }else{
            connector.execute();
      }
    }
}
