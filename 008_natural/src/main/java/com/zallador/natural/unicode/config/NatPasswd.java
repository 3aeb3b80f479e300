package com.zallador.natural.unicode.config;

import com.zallador.natural.tools.password.PassWord;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Utility class with methods to encrypt/decrypt passwords.
 */
public class NatPasswd {
	
	private static final int ASCII_HOST = 1;
	private static final int EBCDIC_HOST = 2;
	
	private static final short BCD_L_MASK = 0xF;
	private static final short BCD_U_MASK = (short) 0xF0;
	private static final short BCD_OK = 0;          // function was successful 
	private static final short BCD_OVERFLOW = 1305; // the result is to large for the argument to hold
	private static final short BCD_DIVISION_BY_ZERO = 1302; // the divisor is zero in dp()
	private static final short BCD_Ok = 0;          // function was successful 
	private static final short BCD_Overflow = 1305;
	
	private static final short BCD_P_MINUS = 13;
	private static final short BCD_P_PLUS = 12;
	
	private static final short MAX_NP_DIGITS = 31;
	private static final short MAX_FRAC = 8;
	private static final short MAX_N = MAX_NP_DIGITS;
	private static final short MAX_P = MAX_N+MAX_FRAC;
	private static final short MAX_P_BYTES = ((MAX_P) + 1) / 2;
	private static final short CRYPT = 1;
	private static final short DECRYPT = 2;
	private static int host = 0;
	private static final int MAX_USR_PASSWORD_LEN = 32;
	
	private NatPasswd() {
	}

	/**
	 * Encrypts a password with <code>PassWord.encodeEx(password1,password2,"","",targetEncoding)</code>.
	 * @param inString String - first password part
	 * @param inString2 String - second password part
	 * @param targetEncoding String - used to determine the target charset
	 * @return String - the encrypted form of the password parts
	 */
	public static String encryptPassword128(String inString, String inString2,
			String targetEncoding) {
		String password1 = inString;
		String password2 = inString2;
		String password3 = "";
		String password4 = "";
		return PassWord.encodeEx(password1, password2, password3, password4, targetEncoding);
	}
	
	/**
	 * Encrypts a password with <code>PassWord.encodeEx(password1,password2,"","",secret)</code>,
	 * where password1 holds the first 8 characters and password2 the rest.
	 * @param inString String - the password, at least 8 characters
	 * @param secret  String - used to determine the target charset
	 * @return String - the encrypted form of the inString
	 */
	public static String encryptPassword128OS(String inString, String secret) {
		int passwordLength = inString.length();
		String password1 = inString.substring(0, 8);
		String password2 = inString.substring(8, passwordLength);
		String password3 = "";
		String password4 = "";
		
		return PassWord.encodeEx(password1, password2, password3, password4, secret);
	}


	/**
	 * Encrypts a password of any length up to 128 characters. Passwords longer than
	 * 32 characters are split into four parts of at most 32 characters, each
	 * encrypted with <code>encryptPasswordOS</code>, and the results are concatenated.
	 * @param inString String - the password
	 * @param secret  String - used to determine the target charset
	 * @return String - the encrypted form of the inString
	 */
	public static String encryptPasswordOS_configtool(String inString, String secret) throws Exception {
		int passwordLength = inString.length();
		if ( passwordLength > MAX_USR_PASSWORD_LEN) {
			String password1 = inString.substring(0, MAX_USR_PASSWORD_LEN);
			String password2 = "";
			String password3 = "";
			String password4 = "";
			
			if ( passwordLength > MAX_USR_PASSWORD_LEN) {
				if ( passwordLength <= (MAX_USR_PASSWORD_LEN*2))
				password2 = inString.substring(MAX_USR_PASSWORD_LEN, passwordLength);
				else
					password2 = inString.substring(MAX_USR_PASSWORD_LEN, (MAX_USR_PASSWORD_LEN*2));
			}
			
			if ( passwordLength > (MAX_USR_PASSWORD_LEN*2)) {
				if ( passwordLength <= (MAX_USR_PASSWORD_LEN*3))
				password3 = inString.substring(MAX_USR_PASSWORD_LEN*2, passwordLength);
				else
					password3 = inString.substring(MAX_USR_PASSWORD_LEN*2, (MAX_USR_PASSWORD_LEN*3));
			}
			
			if ( passwordLength > (MAX_USR_PASSWORD_LEN*3))
			password4 =	inString.substring((MAX_USR_PASSWORD_LEN*3),passwordLength);
			
			return encryptPasswordOS(password1, secret) + 
			encryptPasswordOS(password2, secret) +
			encryptPasswordOS(password3, secret) + 
			encryptPasswordOS(password4, secret);
		}
		return encryptPasswordOS(inString,secret);
	}



	/**
	 * Encrypts a password of at most 32 characters. The password is split into
	 * parts of 8 characters which are passed to <code>encode</code>.
	 * @param inString String - the password
	 * @param secret  String - used to determine the target charset
	 * @return String - the encrypted form of the inString
	 * @throws Exception if the password is longer than 32 characters
	 */
	public static String encryptPasswordOS(String inString, String secret) throws Exception {
		int passwordLength = inString.length();
		String password1 = inString;
		String password2 = "";
		String password3 = "";
		String password4 = "";
		if (passwordLength > 32) 
		{
			throw new Exception ("Password string too long. Limit is 32 characters");
		}
		
		
		if (passwordLength > 8) {
			password1 = inString.substring(0, 8);
			if ( passwordLength > 16)
			password2 = inString.substring(8, 16);
			else password2 = inString.substring(8, passwordLength);
			
			if ( passwordLength > 16) {
				if (passwordLength > 24) {
					password3 = inString.substring(16, 24);
					password4 = inString.substring(24, passwordLength);
			    } else 
					password3 = inString.substring(16, passwordLength);
			}
		} 
		return encode(password1, password2,password3,password4, secret);
	}
	
	
	
	
	/**
	 * Encrypts a password by calling <code>encode(password, inString, "", "", secret)</code>.
	 * 
	 * @param inString String - second password part
	 * @param password String - first password part
	 * @param secret  String - used to determine the target charset
	 * @return String - the encrypted form of the password parts
	 * @throws Exception 
	 */
	public static String encryptPassword(String inString,  String password, String secret) throws Exception {
		return encode(password, inString, "", "", secret);
	}
	
	
	
	/**
	 * Encrypts up to four password parts of at most 8 bytes each. The current time
	 * is used as key and stored in the result.
	 * @param inString1 String - first password part
	 * @param inString2 String - second password part
	 * @param inString3 String - third password part
	 * @param inString4 String - fourth password part
	 * @param secret  String - used to determine the target charset
	 * @return String - the encrypted form of the password parts
	 */
	public static String encode(String inString1, String inString2, String inString3, String inString4,
			String secret) {
		Charset targetcharset =  PassWord.determineCharset(secret);
		final int hex_len = 16;
		final int cypher_len = 8;
		final int passwd_cypher_len = 74;

		char[] usr_dat = new char[hex_len +1];
		char[] mod_range = new char[hex_len +1];
		char[] key_seed = new char[hex_len +1];
		char[] run_key = new char[hex_len +1];
		char[] passwd_cypher = new char[passwd_cypher_len];
		byte[] newpw = new byte[cypher_len + 1];
		byte[] oldpw = new byte[cypher_len + 1];
		byte[] temp_usrid = new byte[cypher_len + 1];
		byte[] time_key = new byte[cypher_len + 1];
		byte[] cry3 = new byte[cypher_len + 1];
		byte[] cry4 = new byte[cypher_len + 1];
		
		int i;

		SimpleDateFormat formatter = new SimpleDateFormat("HH0mm0ss");
		
		String formated_t = formatter.format( new GregorianCalendar().getTime() ); /*hh:mm:ss at end*/
		
        determinePlatform();

		for (i = 0; i < passwd_cypher_len; ++i)
		passwd_cypher[i] = ' ';

		oldpw[0] = '\0';
		temp_usrid[0] = '\0';
		cry3[0] = '\0';
		cry4[0] = '\0';
		
		byte[] tempArr1 = inString1.getBytes(targetcharset);
		System.arraycopy(tempArr1, 0, oldpw, 0, tempArr1.length);
		
		byte[] tempArr2 = inString2.getBytes(targetcharset);
		System.arraycopy(tempArr2, 0, temp_usrid, 0, tempArr2.length);
		
		/* the time stamp is the key of the conversion */
		byte[] tempArr3 = formated_t.getBytes(targetcharset);
		System.arraycopy(tempArr3, 0, time_key, 0, tempArr3.length);

		byte[] tempArr4 = inString3.getBytes(targetcharset);
		System.arraycopy(tempArr4, 0, cry3, 0, tempArr4.length);
		
		byte[] tempArr5 = inString4.getBytes(targetcharset);
		System.arraycopy(tempArr5, 0, cry4, 0, tempArr5.length);
		
		/* encrypt the first part */
		System.arraycopy(oldpw, 0, newpw, 0, 8);
		nscConvert(newpw, time_key, (short)CRYPT);
		usr_dat = convert_hex_char(newpw, targetcharset);
		
		/* encrypt the second part */
		System.arraycopy(temp_usrid, 0, newpw, 0, 8);
		byte[] cry1 = nscConvert(newpw, time_key, (short)CRYPT);
		mod_range = convert_hex_char(cry1, targetcharset); 

		/* encrypt the third part */
		System.arraycopy(cry3, 0, cry1, 0, 8);
		byte[] cry2 = nscConvert(cry1, time_key, (short)CRYPT);
		key_seed = convert_hex_char(cry2, targetcharset);
				
		/* encrypt the fourth part */
		if ( cry4.length > 0 ) { 
			System.arraycopy(cry4, 0, cry2, 0, 8);
			nscConvert( cry2, time_key, (short)CRYPT);
			run_key = convert_hex_char(cry2, targetcharset); 
		}

		if ( host == ASCII_HOST )
			passwd_cypher[0] = 'C';
		
		if ( host == EBCDIC_HOST )
			passwd_cypher[0] = 'E';
		
		/* time key string */
		char[] tempCharArr = new char[cypher_len + 1];
		for (i=0; i< cypher_len; i++)
			tempCharArr[i] = (char) time_key[i];
		
		System.arraycopy(tempCharArr, 0, passwd_cypher, 1, cypher_len);

		System.arraycopy(usr_dat, 0, passwd_cypher, 9, 16);
		System.arraycopy(mod_range, 0, passwd_cypher, 9+16, 16);
		System.arraycopy(key_seed, 0, passwd_cypher, 9+2*16, 16);
		
		if (cry4.length == 0) {
			passwd_cypher[9+3*16] = (char)255;
		} else {
		System.arraycopy(run_key, 0, passwd_cypher, 9+3*16, 16);
		passwd_cypher[9+4*16] = (char)255;
		}
		
		String encPassword = new String(passwd_cypher);
		encPassword = encPassword.toUpperCase(Locale.ENGLISH);
		return encPassword;
	}

	private static void determinePlatform() {
		 int platform = 32;
		 host = 0;
		 if ( platform == 32 ){
		 host = ASCII_HOST;
		}
		 if ( platform == 64 ) 
		 {
		 host = EBCDIC_HOST;  
		 }
	}


	/**
	 * buffer  	buffer containing the data to be converted (8 bytes are used)
   	 * usr_id  	key; six of its characters form the numeric seed
   	 * method  	CRYPT or DECRYPT
   	 */
	private static byte[] nscConvert(byte[] buffer, byte[] usr_id, short method)
	{
		long jdes = 0;
		long constv = 1000L;
		long multiplier = 455470314L;
		long newkey;
		long inp;
		long out;
		long maxnum = 2147483647L;
		int len = 7;
		int k = (1024);  /* MOD 1024 */
		int jl = 20; 	 /* Offset definition for 40 digit (zoned) */
		int ml = 20; 
		
		char[] joc= {' ',' ',' ',' ',' ',' '};
		
		byte[] jt1tg_b40 = new byte[9];
		byte[] nsc_buffer_b40 = new byte[9];
		byte[] jt2p_b40 = new byte[20];
		byte[] jt3a_b40 = new byte[20];
		byte[] jt4ct_b40 = new byte[20];
		byte[] jt5ct_b40 = new byte[20];
		byte[] jt7ct_b40 = new byte[20];
		byte[] jt8ct_b40 = new byte[20];
		byte[] jt9ct_b40 = new byte[20];
		byte[] jt10ct_b40 = new byte[20];
		
		System.arraycopy(buffer, 0, nsc_buffer_b40, 0, len+1);	
		System.arraycopy(usr_id, 0, jt1tg_b40, 0, len+1);	
		
		joc[0]= (char) jt1tg_b40[4];
		joc[1]= (char) jt1tg_b40[1];
		joc[2]= (char) jt1tg_b40[3];
		joc[3]= (char) jt1tg_b40[6];
		joc[4]= (char) jt1tg_b40[7];
		joc[5]= (char) jt1tg_b40[0];
		
		newkey = Integer.parseInt(new String(joc));
		b_cvd( jt8ct_b40, ml, constv);	
		b_cvd( jt2p_b40, jl, multiplier);
		b_cvd(jt4ct_b40, jl, newkey );
		b_cvd( jt10ct_b40, jl, maxnum );
	    
		for (int jocp =  0; jocp  <= len; jocp++ )
		{  
			/* product of multiplier and seed */
			System.arraycopy(jt2p_b40, 0, jt7ct_b40, 0, jl);
			b_mp(jt7ct_b40, jl, jt4ct_b40, jl);
		        
			/* quotient of product and maxnum, multiplied back */
			System.arraycopy(jt7ct_b40, 0, jt9ct_b40, 0, jl);
			b_dp(jt9ct_b40, jl, jt10ct_b40, jl);
			b_mp(jt9ct_b40, jl, jt10ct_b40, jl);
		       
			/* new seed is the remainder modulo maxnum */
			System.arraycopy(jt7ct_b40, 0, jt4ct_b40, 0, jl);
			b_sp(jt4ct_b40, jl, jt9ct_b40, jl);
		    
			/* seed modulo 1000 */
			System.arraycopy(jt4ct_b40, 0, jt5ct_b40, 0, jl);
			b_dp(jt5ct_b40, jl, jt8ct_b40, ml);
			b_mp(jt5ct_b40, jl, jt8ct_b40, ml);
		    
			System.arraycopy(jt4ct_b40, 0, jt3a_b40, 0, jl);
			b_sp(jt3a_b40, jl, jt5ct_b40, jl);
		        
			jdes = b_cvb( jdes , jt3a_b40, jl);
			inp = (nsc_buffer_b40[jocp]);
		        
			if  (method ==  CRYPT )
		    	out = inp + jdes;
			else
		    {
				out =  inp - jdes;
				if ( out < 0)
			    {
					out = out + k;
		    	}    
		    }  
			nsc_buffer_b40[jocp] =  (byte) out ;
			
		}

		System.arraycopy(nsc_buffer_b40, 0, buffer, 0, len+1);
		return buffer;
	}
 	

	/* multiplies the packed number b1arg by b2arg, the result is stored in b1arg */
	private static int b_mp(byte[] b1arg, int l1n, byte[] b2arg, int l2n)
   	{
		int b1_positive = 0;
		int b2_positive = 0;
		int b1_first = 1 - l1n % 2;
		int b1_last = l1n + b1_first;
		int b2_first = 1 - l2n % 2;
		int b2_last = l2n + b2_first;
		int overflow = 0;
		int b1_pos;
		int b2_pos;

		/* first significant digit of number 1 */
		for (b1_pos = b1_first; b1_pos < b1_last && GetBCD(b1arg, b1_pos) == 0; b1_pos++)
			;
		int b1_distps = l1n - b1_pos;

		/* first significant digit of number 2 */
		for (b2_pos = b2_first; b2_pos < b2_last && GetBCD(b2arg, b2_pos) == 0; b2_pos++)
			;

		if (b1_distps + (l2n - b2_pos) > l1n + 1)
			overflow = 1;

		for (int b1_vzi = b1_first; b1_vzi < b1_last; b1_vzi++)
		{
			int b2_jackt = 0;
			for (int p1 = b1_vzi, p2 = b2_last - 1; p1 < b1_last && p2 >= b2_first; p1++, p2--)
				b2_jackt += GetBCD(b1arg, p1) * GetBCD(b2arg, p2);
			int b1_jackt = b2_jackt / 10;

			b1arg = SetBCD(b1arg, b1_vzi, b2_jackt % 10);

			if (b1_jackt > 0)
			{
				/* propagate the carry */
				for (int b1_ulen = b1_vzi - 1; b1_ulen >= b1_first && b1_jackt != 0; b1_ulen--)
				{
					int sum = GetBCD(b1arg, b1_ulen) + b1_jackt;
					b1_jackt = sum / 10;
					b1arg = SetBCD(b1arg, b1_ulen, sum % 10);
				}
				if (b1_jackt != 0)
					overflow = 1;
			}
		}
		if (overflow != 0)
			return BCD_Overflow;

		int zero = b_zero(b1arg, l1n);
		if (zero != 0 || Is_P_Positive(GetBCD(b1arg, b1_last)))
			b1_positive = 1;
		if (b_zero(b2arg, l2n) != 0 || Is_P_Positive(GetBCD(b2arg, b2_last)))
			b2_positive = 1;
		if (zero == 0 && b1_positive != b2_positive)
			Set_P_Negative(b1arg, b1_last);
		else
			Set_P_Positive(b1arg, b1_last);
		return BCD_Ok;
	}
	
	
	/* converts cvarg to a packed number of lenarg digits */
	private static int b_cvd(byte[] zonearg, int lenarg, long cvarg)
	{
    	int rc;
    	int first;
    	int pos;
    	long cval;
    
    	rc = BCD_Ok;
    	cval = cvarg;
    
    	first = 1 - lenarg % 2;
    	pos = lenarg + first;
    
    	zonearg = Set_P_Positive(zonearg, pos );
    	while ( pos > first )
    	{
        	pos--;
        	zonearg = SetBCD(zonearg, pos, cval % 10);
        	cval = cval / 10;
        	if  ( cval == 0 )
            	break;
    	}
    while ( pos > 0 )
    {
    	pos--;
        zonearg = SetBCD(zonearg, pos, 0);
    }
    
    if (cval != 0 )	
    	rc = BCD_Overflow;
    return rc;
	} 
 
	
	private static boolean Is_P_Positive(int zonearg)
	{
		boolean retval;

		retval = false;
		if (Is_P_Negative(zonearg) == false)
		return true ; 
		return retval;
	}
	
	private static byte[] Set_P_Negative(byte[] zonearg, int pos)
	{
		byte temp=0x0D;
		zonearg[(int) (pos >> 1)] = (byte) ((temp | (zonearg[(int) (pos >> 1)] & 0xF0)) ); 
		return zonearg;
	}
	
	
	private static byte[] Set_P_Positive(byte[] zonearg, int pos)
	{
		byte temp=0x0C;
		 
			zonearg[(int) (pos >> 1)] = (byte) ((temp | (zonearg[(int) (pos >> 1)] & 0xF0)) ); 
		
		return zonearg;
	}


	private static boolean Is_P_Negative(int zonearg)
	{
		boolean retval;
		retval = false;
		if( (zonearg & 0X000F) == BCD_P_MINUS || (zonearg & 0X000F) == 0X000B)
			retval = true;
		return retval;	 
	}


	private static byte[] SetBCD(byte[] zonearg, int pos, long digitarg)
	{
		 if ( pos % 2 != 0 ) {
			zonearg[(int) (pos >> 1)] = (byte) ( (BCD_U_MASK & zonearg[pos >> 1])|(BCD_L_MASK & digitarg) );
		} else
		{ 
			zonearg[(int) (pos >> 1) ] = (byte) ( (Long.rotateLeft((long) digitarg, (int) 4)& BCD_U_MASK) | ( BCD_L_MASK & zonearg[(int) (pos >> 1)]));
		}
		return zonearg;
	}


	private static int GetBCD(byte[] zonearg, int pos)
	{
		int digit;
		
		if (pos % 2 != 0)  {
			digit = BCD_L_MASK & zonearg[(int) (pos >> 1)] ;
		}
		else {
			digit  = (BCD_L_MASK & (zonearg[(int) (pos >> 1)]  >> 4));
		}
		return digit;
		 
	}


	/* divides the packed number b1arg by b2arg, the quotient is stored in b1arg */
	private static int b_dp( byte[] b1arg, int l1n, byte[] b2arg, int l2n)
	{
		int b2_lead = 0;
		byte[] b3pointer = new byte[MAX_P_BYTES+1];
		int b1_positive = 0;
		int b2_positive = 0;
		int b1_first = 1 - l1n % 2;
		int b1_last = l1n + b1_first;
		int b2_first = 1 - l2n % 2;
		int b2_last = l2n + b2_first;
		int b2_pos;

		/* first significant digit of the divisor */
		for (b2_pos = b2_first; b2_pos < b2_last; b2_pos++)
		{
			b2_lead = GetBCD(b2arg, b2_pos);
			if (b2_lead != 0)
				break;
		}
		int b2_distps = b2_last - b2_pos;
		if (b2_distps == 0)    /* divisor = 0 - division by zero */
			return BCD_DIVISION_BY_ZERO;

		/* the two leading digits of the divisor */
		int b2_lead2 = 10 * b2_lead;
		if (++b2_pos < b2_last)
			b2_lead2 += GetBCD(b2arg, b2_pos);

		for (int b3_pos = b1_first - 1; b3_pos < b1_last - b2_distps; b3_pos++)
		{
			int b3_jackt = 0;
			if (b3_pos >= b1_first)
				b3_jackt = 10 * GetBCD(b1arg, b3_pos);
			if (b3_pos < b1_last - 1)
				b3_jackt += GetBCD(b1arg, b3_pos + 1);
			int b3_jackt3 = 10 * b3_jackt;
			if (b3_pos < b1_last - 2)
				b3_jackt3 += GetBCD(b1arg, b3_pos + 2);

			/* estimate the digit of the result */
			int digit = b3_jackt / b2_lead;
			if (digit > 9)
				digit = 9;
			int rest = b3_jackt3 - digit * b2_lead2;
			while (rest < 0)
			{
				rest += b2_lead2;
				digit--;
			}

			/* subtract digit * divisor from the dividend */
			int borrow = 0;
			if (digit > 0)
			{
				int p1 = b3_pos + b2_distps;
				int p2 = b2_last - 1;
				for (; p1 >= b1_first && p1 >= b3_pos && p2 >= b2_first; p1--, p2--)
				{
					int value = 100 + GetBCD(b1arg, p1) + borrow - digit * GetBCD(b2arg, p2);
					borrow = value / 10 - 10;
					b1arg = SetBCD(b1arg, p1, value % 10);
				}
				for (; p1 >= b1_first && borrow < 0; p1--)
				{
					int value = 10 + GetBCD(b1arg, p1) + borrow;
					borrow = value / 10 - 1;
					b1arg = SetBCD(b1arg, p1, value % 10);
				}
			}

			/* the digit was too large: add the divisor back */
			if (borrow < 0)
			{
				digit--;
				int carry = 0;
				int p1 = b3_pos + b2_distps;
				int p2 = b2_last - 1;
				for (; p1 >= b1_first && p1 >= b3_pos && p2 >= b2_first; p1--, p2--)
				{
					int value = GetBCD(b1arg, p1) + carry + GetBCD(b2arg, p2);
					if (value > 9)
					{
						value -= 10;
						carry = 1;
					}
					else
						carry = 0;
					b1arg = SetBCD(b1arg, p1, value);
				}
				for (; p1 >= b1_first && carry != 0; p1--)
				{
					int value = GetBCD(b1arg, p1) + carry;
					carry = value / 10;
					b1arg = SetBCD(b1arg, p1, value % 10);
				}
			}
			b3pointer = SetBCD(b3pointer, b3_pos + 1, digit);
		}

		/* shift the result right into b1arg */
		int b1_pos = b1_last - 1;
		for (int b3_pos = b1_pos - b2_distps; b3_pos >= b1_first - 1; b3_pos--)
		{
			b1arg = SetBCD(b1arg, b1_pos, GetBCD(b3pointer, b3_pos + 1));
			b1_pos--;
		}
		for (; b1_pos >= b1_first; b1_pos--)
			b1arg = SetBCD(b1arg, b1_pos, 0);

		int zero = b_zero(b1arg, l1n);
		if (zero != 0 || Is_P_Positive(GetBCD(b1arg, b1_last)))
			b1_positive = 1;
		if (b_zero(b2arg, l2n) != 0 || Is_P_Positive(GetBCD(b2arg, b2_last)))
			b2_positive = 1;
		if (zero == 0 && b1_positive != b2_positive)
			Set_P_Negative(b1arg, b1_last);
		else
			Set_P_Positive(b1arg, b1_last);
		return BCD_OK;
	}

	/* subtracts the packed number b2arg from b1arg, the result is stored in b1arg */
	private static int b_sp(byte[] b1arg, int l1n, byte[] b2arg, int l2n)
	{
		int carry = 0;
		int count = l1n < l2n ? l2n : l1n;
		int b1_first = 1 - l1n % 2;
		int b1_pos = l1n + b1_first;
		int b2_first = 1 - l2n % 2;
		int b2_pos = l2n + b2_first;
		int overflow = 0;

		if (Is_P_Negative(GetBCD(b1arg, b1_pos)) != Is_P_Negative(GetBCD(b2arg, b2_pos)))
		{
			/* different signs: add the digits */
			while (--count >= 0)
			{
				b1_pos--;
				b2_pos--;
				int value = GetBCD(b1arg, b1_pos) + carry + GetBCD(b2arg, b2_pos);
				if (value > 9)
				{
					value -= 10;
					carry = 1;
				}
				else
					carry = 0;
				b1arg = SetBCD(b1arg, b1_pos, value);
			}
			while (b1_pos > b1_first && carry != 0)
			{
				b1_pos--;
				int value = GetBCD(b1arg, b1_pos) + carry;
				if (value > 9)
				{
					value -= 10;
					carry = 1;
				}
				else
					carry = 0;
				b1arg = SetBCD(b1arg, b1_pos, value);
			}
		}
		else
		{
			/* equal signs: subtract the digits */
			int borrow = 0;
			while (--count >= 0)
			{
				b1_pos--;
				b2_pos--;
				int value = GetBCD(b1arg, b1_pos) - borrow - GetBCD(b2arg, b2_pos);
				if (value < 0)
				{
					value += 10;
					borrow = 1;
				}
				else
					borrow = 0;
				b1arg = SetBCD(b1arg, b1_pos, value);
			}
			while (b1_pos > b1_first && borrow != 0)
			{
				b1_pos--;
				int value = GetBCD(b1arg, b1_pos) + borrow;
				if (value < 0)
				{
					value += 10;
					borrow = 1;
				}
				else
					borrow = 0;
				b1arg = SetBCD(b1arg, b1_pos, value);
			}
			if (borrow != 0)
			{
				/* result changed its sign: invert the sign and complement the digits */
				int complement_borrow = 0;
				int pos = l1n + b1_first;
				if (Is_P_Positive(GetBCD(b1arg, pos)))
					b1arg = Set_P_Negative(b1arg, pos);
				else
					b1arg = Set_P_Positive(b1arg, pos);
				while (pos > b1_first)
				{
					pos--;
					int value = -GetBCD(b1arg, pos) - complement_borrow;
					if (value < 0)
					{
						value += 10;
						complement_borrow = 1;
					}
					else
						complement_borrow = 0;
					b1arg = SetBCD(b1arg, pos, value);
				}
			}
		}

		/* remaining significant digits of b2arg cause an overflow */
		while (b2_pos > b2_first)
		{
			b2_pos--;
			if (GetBCD(b2arg, b2_pos) != 0)
			{
				overflow = 1;
				break;
			}
		}
		if (carry != 0)
			overflow = 1;
		if (b_zero(b1arg, l1n) != 0)
			Set_P_Positive(b1arg, l1n + b1_first);
		if (overflow != 0)
			return BCD_Overflow;
		return BCD_OK;
	}

	private static int b_zero(byte[] zonearg, int lenarg)
	{
		int retval;
		int len;

		int i;

		retval = 0;
		
		i = 0;
		if(lenarg <= 0)
		{
			return(retval);
			/* no zone */
		}
		for(len = lenarg / 2; len > 0; len--)
		{
			if (zonearg[i++] != 0)
			{
				return (retval);
			}
		}
		/* tricky code to do byte comparison instead of 4 bit comparison */
		
		if( (zonearg[0] & 0xF0 ) != 0)
		{
			return(retval);
		}
		/* zonearg is zero */
		return(1);
	}


	/* converts a packed number to a long; cvarg is not used */
	private static long b_cvb(long cvarg ,  byte[] zonearg, int lenarg)
	{
		long cval;
		int i;
		int j;

		cval = 0;
		
		i = 1 - lenarg % 2;
		j = lenarg + i;
		for(;i < j ; i++)
		{
			cval = 10 * cval + GetBCD(zonearg, i);
			if (cval < 0) {
				return BCD_Overflow;
			}
		}

		if(Is_P_Negative(GetBCD(zonearg, j))) {
			cval = 0 - cval;
		}
		
		return (cval);
	}
	
	private static char[] convert_hex_char(byte[] c_hex_arg, Charset targetcharset)
	{
		
		String c_array = null;
		byte[] tempByteArr;
		int k = 0;
		
		char[] cryp_char =  new char[17];
		/* final character array */
		
		int channel_count = 8;
		
		 
		for (int i = 0; i < channel_count; ++i)  {
			k= c_hex_arg[i];
			c_array = Integer.toHexString(k & 0xff);
			tempByteArr = c_array.getBytes(targetcharset);
			 
			if (tempByteArr.length == 1) {
				cryp_char[i*2] = '0';
				cryp_char[i*2+1] = (char) tempByteArr[0];
			} else
			{	
				cryp_char[i*2] = (char) tempByteArr[0];
				cryp_char[i*2+1] = (char) tempByteArr[1];
			}
		}
		return(cryp_char);
		
	}

	public static String decryptPasswordOS_configtool(String cryptIn, String secret)
	throws Exception {
		Charset targetcharset =  PassWord.determineCharset(secret);
		return decryptPasswordOS_configtool(cryptIn,targetcharset);
		
	}

	public static String decryptPasswordOS_configtool(String cryptIn, Charset targetcharset)
	throws Exception {
		
		if ( cryptIn.length() > 74) {
			String password1 = cryptIn.substring(0,74);
			String password2 = cryptIn.substring(74, 148);
			String password3 = cryptIn.substring(148, 222);
			String password4 = cryptIn.substring(222, 296);
			
			return decryptPasswordOS(password1,targetcharset) + 
			decryptPasswordOS(password2,targetcharset) +
			decryptPasswordOS(password3,targetcharset) +
			decryptPasswordOS(password4,targetcharset);
		} 
		return decryptPasswordOS(cryptIn,targetcharset);
	}


	public static String decryptPasswordOS(String cryptIn, String secret)
			throws Exception {
		Charset targetcharset =  PassWord.determineCharset(secret);
		return decryptPasswordOS(cryptIn,targetcharset);
	}

	public static String decryptPasswordOS(String cryptIn, Charset targetcharset)
			throws Exception {
		byte[] newpw = new byte[9];
		byte[] cry1 = new byte[9];
		byte[] cry2 = new byte[9];
		byte[] cry3 = new byte[9];
		byte[] newpw_recv = new byte[1];
		byte[] pw_byte = new byte[36];
		
		newpw[0] ='\0';
		cry1[0] = '\0';
		cry2[0] = '\0';
		cry3[0] = '\0';
		pw_byte[0] = '\0';
		
		if ( decryptRoutine(cryptIn.getBytes(targetcharset), newpw, cry1, cry2, cry3, newpw_recv, targetcharset) == 0) {

			System.arraycopy(newpw, 0, pw_byte, 0, newpw.length);
			System.arraycopy(cry1, 0, pw_byte, 8, cry1.length);
			System.arraycopy(cry2, 0, pw_byte, 16, cry2.length);
			System.arraycopy(cry3, 0, pw_byte, 24, cry3.length);
			return new String(pw_byte, targetcharset).replace('\u0000', ' ').trim();    	
		} else throw new Exception("Decryption routine fails");
	   }

	private static int decryptRoutine(byte[] cryptIn, byte[] cry1, byte[] cry2,
			byte[] cry3, byte[] cry4, byte[] newpw_recv,Charset targetcharset ) {
		int k = 0;
		int retval = 0;
		byte[] sign_byte = new byte[1];
		byte[] space = new byte[9];
		byte[] str1 = new byte[17];
		byte[] str2 = new byte[17];
		byte[] str3 = new byte[17];
		byte[] str4 = new byte[17];
		byte[] new_buffer = new byte[9];
		byte[] temp = new byte[9];

		final int MAX_SIZE = 8;
		final int COMP_SIZE = 8;
		
		for (k = 0; k < space.length; k++)
			space[k] = ' ';
		
		String s = new String(space, targetcharset);
		
		sign_byte[0] = cryptIn[0];
		newpw_recv[0] = cryptIn[0];
		switch (sign_byte[0]) {
		case 'C':
			// ASCII_HOST
			break;
		case 'E':
			// EBCDIC_HOST
			break;
		default:
			retval = -800;
		}
		
		if (retval == 0) {
			System.arraycopy(cryptIn, 1, temp, 0, MAX_SIZE);
			if (new String(temp, targetcharset).compareTo(s) == 0)
				retval = -1;
		}
		
		if (retval == 0) {
			System.arraycopy(cryptIn, 9, str1, 0, COMP_SIZE * 2);
			if (new String(str1, targetcharset).compareTo(s) == 0)
				retval = -2;
		}
		if (retval == 0) {
			System.arraycopy(cryptIn, 25, str2, 0, COMP_SIZE * 2);
			if (new String(str2, targetcharset).compareTo(s) == 0)
				retval = -3;
		}
		if (retval == 0) {
			System.arraycopy(cryptIn, 41, str3, 0, COMP_SIZE * 2);
			if (new String(str3, targetcharset).compareTo(s) == 0)
				retval = -4;
		}
		if (retval == 0) {
			System.arraycopy(cryptIn, 57, str4, 0, COMP_SIZE * 2);
			if (new String(str4, targetcharset).compareTo(s) == 0)
				retval = -5;
		}

		if (retval == 0) {
			
			convert_char_hex(new_buffer, str1);
			nscConvert(new_buffer, temp, (short) DECRYPT);
			System.arraycopy(new_buffer, 0, cry1, 0, MAX_SIZE);

			convert_char_hex(new_buffer, str2);
			nscConvert(new_buffer, temp, (short) DECRYPT);
			System.arraycopy(new_buffer, 0, cry2, 0, MAX_SIZE);

			convert_char_hex(new_buffer, str3);
			nscConvert(new_buffer, temp, (short) DECRYPT);
			System.arraycopy(new_buffer, 0, cry3, 0, MAX_SIZE);

			convert_char_hex(new_buffer, str4);
			nscConvert(new_buffer, temp, (short) DECRYPT);
			System.arraycopy(new_buffer, 0, cry4, 0, MAX_SIZE);
		}
		
		return retval;
	}

	/* converts 16 hex characters into 8 bytes */
	private static int convert_char_hex(byte[] newpw_cypher, byte[] passwd_cypher) {
    
    	int retval = 0;
    	byte[] tempArr = new byte[17];
    	int out_pos = 0;
    	int count = 8;
    	int i = 16;
    
	    System.arraycopy(passwd_cypher,0,tempArr,0,i);
	
	    for(int m =  0 ; m < count + 1 ; m++)   
	    {
	    	newpw_cypher[m] = ' ';	
	    }
	
		for (int k = 0; k < i; k++)
	    {
			int value;
	    	switch(tempArr[k])  
    	    {
     	    	case '0':
     	    		value = 0;
     	    		break;
     	    	case '1':
     	    		value = 16;
     	    		break;
     	    	case '2':
     	    		value = 32;
     	    		break;
     	    	case '3':
     	    		value = 48;
     	    		break;
     	    	case '4':
     	    		value = 64;
     	    		break;
     	    	case '5':
     	    		value = 80;
     	    		break;
     	    	case '6':
     	    		value = 96;
     	    		break;
     	    	case '7':
     	    		value = 112;
     	    		break;
     	    	case '8':
     	    		value = 128;
     	    		break;
     	    	case '9':
     	    		value = 144;
     	    		break;
     	    	case 'A':
     	    		value = 160;
     	    		break;
     	    	case 'B':
     	    		value = 176;
     	    		break;
     	    	case 'C':
     	    		value = 192;
     	    		break;
     	    	case 'D':
     	    		value = 208;
     	    		break;
     	    	case 'E':
     	    		value = 224;
     	    		break;
     	    	default:
     	    		value = 240;
     	    }
	    	k++;
     	    switch(tempArr[k])
     	    {
     	    	case '0':
     	    		break;
     	    	case '1':
     	    		value += 1;
     	    		break;
     	    	case '2':
     	    		value += 2;
     	    		break;
     	    	case '3':
     	    		value += 3;
     	    		break;
     	    	case '4':
     	    		value += 4;
     	    		break;
     	    	case '5':
     	    		value += 5;
     	    		break;
     	    	case '6':
     	    		value += 6;
     	    		break;
     	    	case '7':
     	    		value += 7;
     	    		break;
     	    	case '8':
     	    		value += 8;
     	    		break;
     	    	case '9':
     	    		value += 9;
     	    		break;
     	    	case 'A':
     	    		value += 10;
     	    		break;
     	    	case 'B':
     	    		value += 11;
     	    		break;
     	    	case 'C':
     	    		value += 12;
     	    		break;
     	    	case 'D':
     	    		value += 13;
     	    		break;
     	    	case 'E':
     	    		value += 14;
     	    		break;
     	    	default:
     	    		value += 15;
    	    }
    	    newpw_cypher[out_pos] = (byte) value;
    	    out_pos++;
    	}
    	retval = 0;
    	return retval;
    }

	
}
