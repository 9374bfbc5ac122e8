package share.applicazione;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SmartLivingNet {

	private static int ADDR_KEYB_P  = 0x0D10;   //00D10>1CLASS POLLING
	private static int ADDR_KEYB_S  = 0x0D12;   //00D12>1CLASS SUPV
	private static int ADDR_KLABEL  = 0x401C;   //LABEL TASTIERE
	
	/**
	 * Used for both the TCP connection on port and the HTTP requests on jport.
	 */
	public String host="";
	public int jport=80;
	public int port=5004;
	
	/**
	 * Replaced by each SLOpen and closed by SLClose; all frame methods share this socket, its
	 * streams and the cipher, so concurrent calls on one instance would interleave their frames.
	 */
	private Socket NetSocket = null;
	private DataOutputStream os = null;
	private DataInputStream is = null;
	
	private SecretKeySpec skeySpec;
	/**
	 * Overwritten by Init, which rebuilds it from Key.
	 */
	private byte[] iv={0x00,0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08,0x09,0x0a,0x0b,0x0c,0x0d,0x0e,0x0f};
	private IvParameterSpec IV;
	/**
	 * Must hold the 16-byte AES key before Init, since Init derives both the key spec and the IV
	 * from it.
	 */
	public byte[] Key=new byte[16];
	/**
	 * Static, so every instance shares one 6-byte code; Init replaces it with a new zeroed array,
	 * and the payload builders copy it into bytes 0..5.
	 */
	public static byte[] AuthCode;
	private Cipher cipher;
	/**
	 * Keeps the attempt index where the last retry wrapper stopped: 0 when the first try
	 * succeeded, 3 when all attempts were used.
	 */
	public int tries;

	
	/**
	 * Returns -1 if the cipher cannot be created, otherwise 0. Example: Key[1]=0x10 gives
	 * iv[1]=0x01^0x10=0x11. The socket left here is unconnected; SLOpen makes the connection.
	 */
	public int Init(String ip){
	    // IV is the sequence 0..15 xored with the key
	    for(int x=0;x<16;x++)iv[x]=(byte) x;
	    for(int x=0;x<16;x++)iv[x]^=Key[x];
		
	    try {
	    	skeySpec = new SecretKeySpec(Key,"AES");
	    	IV = new IvParameterSpec(iv);
	    	cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");	
	    } catch (Exception e) {
	    	return -1;
	    }
	    AuthCode=new byte[6];

	    NetSocket = new Socket();
		return 0;
	}
	
	public boolean IsClosed(){
		return NetSocket.isClosed();
	}
	
	/**
	 * Waits up to 15 s for the connect and returns 0 or -1. The 5 s read timeout set afterwards
	 * makes a silent peer fail readByte in the *Try methods instead of blocking, which moves the
	 * wrapper on to its next attempt; a failure to set it is ignored.
	 */
	public int SLOpen(){
		try {
			NetSocket=new Socket();
			InetSocketAddress sockaddr;
			sockaddr = new InetSocketAddress(host,port);
			System.out.print("Connect...");
			NetSocket.connect(sockaddr,15000);
			System.out.println("DONE");
			os = new DataOutputStream(NetSocket.getOutputStream());
			is = new DataInputStream(NetSocket.getInputStream());
		} catch (UnknownHostException e) {
			System.err.println("Don't know about host:" + host+":"+port);
			return -1;
		} catch (Exception e) {
			return -1;
		}
		if(NetSocket==null || os==null || is==null) return -1;
		try {NetSocket.setSoTimeout(5000);} catch (SocketException e) {
		}
		return 0;
	}
	
	/**
	 * Closes both streams and then the socket; the first exception skips the remaining closes and
	 * returns -1.
	 */
	public int SLClose(){
		try {
			os.close();
			is.close();
			NetSocket.close();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}
	
	/**
	 * Same exchange as SlReadTry, but bytes 5-6 of the request carry log instead of count; count
	 * only sizes the reply, and address 0x1FFF expects a fixed 368 bytes.
	 */
	public int SlReadTryLogger(byte[] buffer,int addr, int count,int cmd, int sub,int log){
		byte[] dummy;
		int a;
		int expected;
		   
		dummy=new byte[8];
		dummy[0]=0x00;
		dummy[1]=(byte)sub;
		dummy[2]=(byte) cmd;
		dummy[3]=(byte) (addr>>8);
		dummy[4]=(byte) (addr);
		dummy[5]=(byte) (log>>8);
		dummy[6]=(byte) (log);
		// Checksum is the byte sum of bytes 0..6 truncated to 8 bits; e.g. 00 01 02 12 34 00 05
		// sums to 0x4E.
		for(a=0,dummy[7]=0;a<7;a++)dummy[7]+=dummy[a];	
		
		try {
			// The one cipher serves both directions, so it is reinitialised before every encrypt
			// and decrypt; each frame starts from the same IV.
			cipher.init(Cipher.ENCRYPT_MODE,skeySpec,IV);
		 	dummy=cipher.doFinal(dummy);
			os.write(dummy, 0, dummy.length);
	        os.flush();
		} catch (Exception e) {
			return -1;
		}
		
		if(addr==0x1FFF) dummy=new byte[368];
		else{dummy=new byte[GetRoundPKCS5(count+1)];}
		
		expected=dummy.length;
		// Reads byte by byte up to the expected length; EOF ends the loop early and leaves the
		// tail zero, while a timeout or other error fails the try.
		for(a=0;a<expected;a++){
			try{
				dummy[a]=is.readByte();
			}catch (EOFException eof) {
				break;
			}catch (Exception e) {return -1;}
		}

		try {
			cipher.init(Cipher.DECRYPT_MODE,skeySpec,IV);
			dummy=cipher.doFinal(dummy);
			// The caller's buffer must be at least as long as the decrypted reply, otherwise the
			// copy throws and the try returns -1.
			for(a=0;a<dummy.length;a++)buffer[a]=dummy[a];
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}
	
	public int SlReadLogger(byte[] buffer,int addr, int count,int cmd, int sub,int log){
		int err=0;
		// Up to three attempts: a closed socket is reopened first, and a failed open or exchange
		// closes the socket so the next attempt reconnects. The method returns err as last set by
		// an exchange.
		for(tries=0;tries<3;tries++){
			if(NetSocket.isClosed()){
				if(SLOpen()<0) {
					SLClose();
					continue;
				}
			}
			err=SlReadTryLogger(buffer,addr,count,cmd,sub,log);
			if(err==0) break;
			else {
				SLClose();
				continue;
			}
        }
		if(err==0) return err;
		System.out.println("Comunication ERROR. Please LOGOUT!.");
		return err;
	}

	public int SlRead(byte[] buffer,int addr, int count,int cmd, int sub){
		int err=0;
		for(tries=0;tries<3;tries++){
			if(NetSocket.isClosed()){
				if(SLOpen()<0) {
					SLClose();
					continue;
				}
			}
			err=SlReadTry(buffer,addr,count,cmd,sub);
			if(err==0) break;
			else {
				SLClose();
				continue;
			}
        }
		if(err==0) return err;
		System.out.println("Comunication ERROR. Please LOGOUT!.");
		return err;
	}
	
	/**
	 * Retry wrapper around SlReadTry_nexus with the same three-attempt policy as SlRead.
	 */
	public int SlRead_nexus(byte[] buffer,int addr, int count,int cmd, int sub){
		int err=0;
		for(tries=0;tries<3;tries++){
			if(NetSocket.isClosed()){
				if(SLOpen()<0) {
					SLClose();
					continue;
				}
			}
			err=SlReadTry_nexus(buffer,addr,count,cmd,sub);
			if(err==0) break;
			else {
				SLClose();
				continue;
			}
        }
		if(err==0) return err;
		System.out.println("Comunication ERROR. Please LOGOUT!.");
		return err;
	}
	
	/**
	 * Retry wrapper around SlReadTry_zone_np with the same three-attempt policy as SlRead.
	 */
	public int SlRead_zone_np(byte[] buffer,int addr, int count,int cmd, int sub){
		int err=0;
		for(tries=0;tries<3;tries++){
			if(NetSocket.isClosed()){
				if(SLOpen()<0) {
					SLClose();
					continue;
				}
			}
			err=SlReadTry_zone_np(buffer,addr,count,cmd,sub);
			if(err==0) break;
			else {
				SLClose();
				continue;
			}
        }
		if(err==0) return err;
		System.out.println("Comunication ERROR. Please LOGOUT!.");
		return err;
	}
	
	/**
	 * Same three-attempt policy; a write whose reply fails is sent again on the next attempt.
	 */
	public int SlWrite(byte[] buffer,int addr, int count,int cmd, byte sub){
		int err=0;
		for(tries=0;tries<3;tries++){
			if(NetSocket.isClosed()){
				if(SLOpen()<0) {
					SLClose();
					continue;
				}
			}
			err=SlWriteTry(buffer,addr,count,cmd,sub);
			if(err==0) break;
			else {
				SLClose();
				continue;
			}
        }
		if(err==0) return err;
		System.out.println("Comunication ERROR. Please LOGOUT!.");
		return err;
	}
	
	/**
	 * Header: byte 0 is 0, then sub, cmd, address high/low, count high/low and the checksum; the 8
	 * bytes encrypt to one 16-byte block. The reply length is count+1 rounded by GetRoundPKCS5,
	 * except for a few addresses with fixed sizes.
	 */
	public int SlReadTry(byte[] buffer,int addr, int count,int cmd, int sub){
		byte[] dummy;
		int expected,a;
		
		// With cmd -1 the sub byte comes from address bits 16 and up; e.g. addr 0x21234 gives sub
		// 2, while bytes 3-4 carry 0x12 0x34.
		if(cmd==-1)sub= (byte)(addr/65536);
		dummy=new byte[8];
		dummy[0]=0x00;
		dummy[1]=(byte)sub;
		dummy[2]=(byte) cmd;
		dummy[3]=(byte) (addr>>8);
		dummy[4]=(byte) (addr);
		dummy[5]=(byte) (count>>8);
		dummy[6]=(byte) (count);
		dummy[7]=(byte)(dummy[0]+dummy[1]+dummy[2]+dummy[3]+dummy[4]+dummy[5]+dummy[6]);	
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec,IV);
		 	dummy=cipher.doFinal(dummy);
			os.write(dummy, 0, dummy.length);
	        os.flush();
		} catch (Exception e) {
			return -1;
		 }
		
		// Example: count 2 gives GetRoundPKCS5(3) = 16 bytes; count 16 gives GetRoundPKCS5(17) =
		// 32.
		if(addr==0x1FFF){dummy=new byte[368];expected=dummy.length;}
		else if(addr==0x1FFB){dummy=new byte[GetRoundPKCS5(1)];expected=GetRoundPKCS5(1);}
		else if(addr==0x1FF8){dummy=new byte[GetRoundPKCS5(1)];expected=dummy.length;}	
		else if(addr==0x1FFD){dummy=new byte[GetRoundPKCS5(9)];expected=GetRoundPKCS5(9);}
		else{dummy=new byte[GetRoundPKCS5(count+1)];expected=GetRoundPKCS5(count+1);}
		
		for(a=0;a<expected;a++){
			try{
				dummy[a]=is.readByte();
			}catch (EOFException eof) {
				break;
			}catch (Exception e) {	return -1;}
		}
		
		try {
			cipher.init(Cipher.DECRYPT_MODE,skeySpec,IV);
			dummy=cipher.doFinal(dummy);
			for(a=0;a<dummy.length;a++)buffer[a]=dummy[a];
		} catch (Exception e) {
			return -1;
		}
		
		return 0;
	}

	/**
	 * Same exchange as SlReadTry, but without the 0x1FF8 and 0x1FFD reply sizes.
	 */
	public int SlReadTry_zone_np(byte[] buffer,int addr, int count,int cmd, int sub){
		byte[] dummy;
		int expected,a;
		
		if(cmd==-1)sub= (byte)(addr/65536);
		dummy=new byte[8];
		dummy[0]=0x00;
		dummy[1]=(byte)sub;
		dummy[2]=(byte) cmd;
		dummy[3]=(byte) (addr>>8);
		dummy[4]=(byte) (addr);
		dummy[5]=(byte) (count>>8);
		dummy[6]=(byte) (count);
		dummy[7]=(byte)(dummy[0]+dummy[1]+dummy[2]+dummy[3]+dummy[4]+dummy[5]+dummy[6]);	
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec,IV);
		 	dummy=cipher.doFinal(dummy);
			os.write(dummy, 0, dummy.length);
	        os.flush();
		} catch (Exception e) {
			return -1;
		 }
		
		if(addr==0x1FFF){dummy=new byte[368];expected=dummy.length;}
		else if(addr==0x1FFB){dummy=new byte[GetRoundPKCS5(1)];expected=GetRoundPKCS5(1);}
		// only the low byte of count sizes the reply
		else{dummy=new byte[GetRoundPKCS5((count&0xFF)+1)];expected=GetRoundPKCS5((count&0xFF)+1);}
		
		for(a=0;a<expected;a++){
			try{
				dummy[a]=is.readByte();
			}catch (EOFException eof) {
				break;
			}catch (Exception e) {	return -1;}
		}
		
		try {
			cipher.init(Cipher.DECRYPT_MODE,skeySpec,IV);
			dummy=cipher.doFinal(dummy);
			for(a=0;a<dummy.length;a++)buffer[a]=dummy[a];
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}
	
	/**
	 * Byte 0 is 0x30 and byte 2 holds address bits 16-23 instead of cmd, so cmd matters only
	 * through the -1 test; the reply is always sized from count.
	 */
	public int SlReadTry_nexus(byte[] buffer,int addr, int count,int cmd, int sub){
		byte[] dummy;
		int expected,a;
		
		if(cmd==-1)sub= (byte)(addr/65536);
		dummy=new byte[8];
		dummy[0]=0x30;
		dummy[1]=(byte)sub;
		dummy[2]=(byte) (addr>>16);
		dummy[3]=(byte) (addr>>8);
		dummy[4]=(byte) (addr);
		dummy[5]=(byte) (count>>8);
		dummy[6]=(byte) (count);
		dummy[7]=(byte)(dummy[0]+dummy[1]+dummy[2]+dummy[3]+dummy[4]+dummy[5]+dummy[6]);	
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec,IV);
		 	dummy=cipher.doFinal(dummy);
			os.write(dummy, 0, dummy.length);
	        os.flush();
		} catch (Exception e) {
			return -1;
		 }
		
		expected=GetRoundPKCS5(count+1);
		
		dummy=new byte[GetRoundPKCS5(count+1)];

		for(a=0;a<expected;a++){
			try{
				dummy[a]=is.readByte();
			}catch (EOFException eof) {
				break;
			}catch (Exception e) {	return -1;}
		}

		try {
			cipher.init(Cipher.DECRYPT_MODE,skeySpec,IV);
			dummy=cipher.doFinal(dummy);
			for(a=0;a<dummy.length;a++)buffer[a]=dummy[a];
		} catch (Exception e) {
			return -1;
		}
	
		return 0;
	}

	/**
	 * Byte 0 is 1 and cmd/sub sit in the opposite order to reads. The whole buffer (buffer.length,
	 * not count) follows the header in one encrypted frame. The reply is a single 16-byte block
	 * whose first decrypted byte replaces buffer[0].
	 */
	public int SlWriteTry(byte[] buffer,int addr, int count,int cmd, byte sub){
		byte[] dummy;
		int a;
	    
		// Example: a 16-byte payload makes a 24-byte frame, which encrypts to 32 bytes.
		dummy=new byte[buffer.length+8];
		// With sub 0xFD, cmd is replaced by address bits 16 and up.
		if(sub==(byte)0xFD) cmd=(byte) (addr/65536);
		dummy[0]=1;
		dummy[1]=(byte)cmd;
		dummy[2]=(byte)sub;
		dummy[3]=(byte) (addr>>8);
		dummy[4]=(byte) (addr);
		dummy[5]=(byte) (count>>8);
		dummy[6]=(byte) (count);
		dummy[7]=(byte)(dummy[0]+dummy[1]+dummy[2]+dummy[3]+dummy[4]+dummy[5]+dummy[6]);	
		for(a=0;a<buffer.length;a++)dummy[a+8]=buffer[a];

		try {
			cipher.init(Cipher.ENCRYPT_MODE,skeySpec,IV);
		 	dummy=cipher.doFinal(dummy);
			os.write(dummy, 0, dummy.length);
	        os.flush();
		} catch (Exception e) {
			return -1;		    
		 }
		dummy=new byte[16];
		for(a=0;a<dummy.length;a++){
			try{
				dummy[a]=(byte) (is.readByte()&0xFF);
			}catch (EOFException eof) {
				break;
			}	catch (Exception e) {	return -1;}
		}
		
		try {
			cipher.init(Cipher.DECRYPT_MODE,skeySpec,IV);
			dummy=cipher.doFinal(dummy);
			buffer[0]=dummy[0];
		} catch (Exception e) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Ciphertext size for length plain bytes under PKCS5: the next multiple of 16 strictly above
	 * length, so an exact multiple gets a whole pad block; 0→16, 15→16, 16→32.
	 */
	public int GetRoundPKCS5(int length){
		return 16*((length/16)+1);
	}
	
	/**
	 * Pads in place from length up to that size with bytes equal to the pad count and returns the
	 * new length; e.g. length 10 writes six 0x06 bytes at 10..15. buffer must hold the rounded
	 * size.
	 */
	public int Pkcs5Pad(byte[] buffer,int length){
		int l;
		int a;
		
		l=((length/16)+1)*16;
		for(a=l-length;length<l;length++)
			buffer[length]=(byte) a;
		
		return l;
	}
	
	public int GetFrameBuffer(byte alligner,byte[] buffer){
	 byte[] y;
	 int x;
	    
     y=new byte[GetRoundPKCS5(384)];
    
     for(x=0;x<384;x++)buffer[x]=y[x];
 
	 return 0;
	}
	
	/**
	 * Returns the word between the first and second spaces of version.html; e.g. "abc def ghi|"
	 * gives "def". If the fetch returned nothing, the result is empty.
	 */
	public String GetSLVersion(){
	  String x;
	  int a;
	  
	  x=GetHTTPFile("version.html");
	  if(x.length()==0) return x;
	  a=x.indexOf(' ')+1;
	  return x.substring(a,x.indexOf(' ',a));
	}
	
	/**
	 * Plain HTTP GET on host:jport; each line is followed by '|' and line breaks are dropped. On
	 * any error the message is printed and whatever was read so far is returned, so the result may
	 * be empty or partial.
	 */
	public String GetHTTPFile(String fname) {
		String data = "";
		try {
	      URL page = new URL("http://" + host + ":" + jport + "/" + fname);
	      URLConnection conn = page.openConnection();
		  conn.setDoInput(true);
		  conn.setUseCaches(false);
		  conn.setDefaultUseCaches(false);
		  
		  BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
          String dato;
          while ((dato = in.readLine()) != null) data+=dato+"|";
          in.close();
		  
		} catch (Exception e) {
		    System.out.println("GetAddrFile: "+e.toString());
		}
		return data;
	}
	
	/**
	 * Reads two bytes at address 0. With alligner 0 they are copied; any other value clears in
	 * buffer each bit set in the reply, e.g. buffer 0xFF and reply 0x0F give 0xF0.
	 */
	public int GetKeybs(byte alligner,byte[] buffer){
		byte[] read;
		read=new byte[GetRoundPKCS5(2)];
		if(SlRead(read,0,2,0,0)<0) return -1;
		if(alligner==0){
			buffer[0]=read[0];
			buffer[1]=read[1];
		}else{
			buffer[0]&=~read[0];
			buffer[1]&=~read[1];
		}
	    return 0;
	}
	
	/**
	 * True only when the two bytes at 0xFECC are 0xB2 0x55; a failed read also gives false.
	 */
	public boolean GetHWSign(){
		byte[] read;
		read=new byte[GetRoundPKCS5(2)];
		System.out.println("leggo...");
	    if(SlRead(read,0xFECC,2,0,0)<0) return false;
	    else {
	    	System.out.println("letto...");
	    	if(read[0]==(byte)0xB2 && read[1]==(byte)0x55) return true;
	    	else return false;
	    }
	}
	
	public int GetPanelStatus(){
		byte[]  status;
		status=new byte[GetRoundPKCS5(2)];
		if((status[1]&0x10)==0x00) return 1;
		else if((status[1]&0x40)!=0x00) return 2;
  		else return 3;
	}
	
	public boolean GetTeleAss(){
	 byte[] x;
	 x=new byte[GetRoundPKCS5(1)];
	 if((x[0]&0x04)!=0x00) return true;
	 else return false;
	}
	
	public String GetKeyLabel(){
		return GetHTTPFile("sw_str_tastiere");
	}
	
	public byte[] GetPRGCodes(int cmd){
		byte[] buffer;
		buffer=new byte[GetRoundPKCS5(2)];
		return buffer;
	}
	
	public String GetAreeLabels(){
		return GetHTTPFile("sw_str_aree");
	}
	
	public String GetTimerLabels(){
		return GetHTTPFile("sw_str_timer");
	}

	public String GetReleLabels(){
		return GetHTTPFile("sw_str_rele");
	}
	
	public String GetZoneLabels(){
		return GetHTTPFile("sw_str_zone");
	}
	
	public String GetCodiciLabels(){
		return GetHTTPFile("sw_str_codici");
	}
	
	public String GetProxiLabels(){
		return GetHTTPFile("sw_str_proxi");
	}
	
	public String GetNumtelLabels(){
		return GetHTTPFile("sw_str_numtel");
	}
	
	public String GetChiaviLabels(){
		return GetHTTPFile("sw_str_chiavi");
	}
	
	public String GetScenariosLabels(){
		return GetHTTPFile("sw_str_scenarios");
	}
	
	public String GetSireneLabels(){
		return GetHTTPFile("sw_str_sirene");
	}
	
	public String GetExpanderLabels(){
	  return GetHTTPFile("sw_str_expander");
	}
	
	public String GetTastiereLabels(){
	  return GetHTTPFile("sw_str_tastiere");
	}
	
	/**
	 * addr is passed as the count and 0x1FFF as the address, so SlReadTry expects its fixed
	 * 368-byte reply; the buffer is GetRoundPKCS5(3670) = 3680 bytes.
	 */
	public byte[] GetLogElemCMD(int addr){
		byte[] buffer;
		buffer=new byte[GetRoundPKCS5(3670)];
		SlRead(buffer,0x1fff,addr,0,0);
		return buffer;
	}
	
	public String ConvertStr(String string){
		return string;
	}
	
	/**
	 * AuthCode fills bytes 0-5, then eight bytes hold two areas each as 4-bit values: id 2 writes
	 * direction into the low nibble of byte 7, id 3 into its high nibble. The byte is assigned,
	 * not ORed, so each payload sets one area.
	 */
	public byte[] SetInsArea(int id,int direction){
		byte[] buffer;
		int a;
		
		buffer=new byte[GetRoundPKCS5(14)];
		for(a=0;a<6;a++)buffer[a]=AuthCode[a];
		buffer[6]=0;
		buffer[7]=0;
		buffer[8]=0;
		buffer[9]=0;
		buffer[10]=0;
		buffer[11]=0;
		buffer[12]=0;
		buffer[13]=0;
		
		if(id%2!=0)direction<<=4;
		buffer[(id/2)+6]=(byte) direction;
		
		return buffer;
	}
	
	/**
	 * One-bit mask over bytes 6-7: ids 0-7 set bit id of byte 6, ids 8-15 set bit id-8 of byte 7;
	 * e.g. id 10 gives byte 7 = 0x04.
	 */
	public byte[] ResetArea(int id){
		byte[] buffer;
		int a;
		
		buffer=new byte[GetRoundPKCS5(8)];
		for(a=0;a<6;a++)buffer[a]=AuthCode[a];
		buffer[6]=0;
		buffer[7]=0;
		if(id<8)buffer[6]=(byte) Math.pow(2,id);
		else buffer[7]=(byte) Math.pow(2,id-8);
		
		return buffer;
	}
	
	/**
	 * Byte 8 is 1 for type 1 or 2, otherwise 0.
	 */
	public byte[] SetZone(int id,int type,int direction){
		byte[] buffer;
		int a;
		
		buffer=new byte[GetRoundPKCS5(9)];
		for(a=0;a<6;a++)buffer[a]=AuthCode[a];
		buffer[6]=(byte) id;
		buffer[7]=(byte) direction;
		if(type==1 || type==2)buffer[8]=1;
		else buffer[8]=0;
		
		return buffer;
	}
	
	/**
	 * Byte 7 is 1 only for direction 5.
	 */
	public byte[] SetOut(int id,int direction){
		byte[] buffer;
		int a;
		
		buffer=new byte[GetRoundPKCS5(8)];
		for(a=0;a<6;a++)buffer[a]=AuthCode[a];
		buffer[6]=(byte) id;
		if(direction==5)buffer[7]=1;
		else buffer[7]=0;
		
		return buffer;
	}
}
