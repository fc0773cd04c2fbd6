/*
 * Holds constants shared by the app: paths to native PKCS#11 libraries of several hardware token
 * drivers under the Windows system root, provider configuration texts built from those paths, the
 * server endpoints, two fixed procedure names and a version string. Each configuration text joins
 * a name, a library path, attribute rules and showInfo=true with newline separators. Some of them
 * also disable the SHA-1 RSA mechanism or pin the token to slot 0.
 */
package mycert.utility;

public class UtilityWindow {
 
   /**
    * Read once from the SystemRoot environment variable when the class loads; when it is unset,
    * string concatenation makes every path below start with the text null.
    */
   public static String SystemRootDir = 
                                      System.getenv("SystemRoot");

   /**
    * The paths below are built when the class loads, so a later change to SystemRootDir does not
    * change them.
    */
   public final static String pkcs11nativeLibraryProxKey

                          =  SystemRootDir + 
                          "\\System32\\Watchdata\\" + 
                          "PROXKey CSP India V2.0\\wdpkcs.dll";

   /**
    * Same driver as above in its V1.0 folder; the matching configuration is CONFIG_PROXKEYV1.
    */
   public final static String pkcs11nativeLibraryProxKeyV1 
       =  SystemRootDir 
          + "\\System32\\Watchdata\\PROXKey CSP India V1.0\\wdpkcs.dll";

   public final static String pkcs11nativeLibraryEpass
                                = SystemRootDir
                                + "\\System32\\eps2003csp11v2.dll";
  
    public final static String pkcs11nativeLibraryEpassV1
                                = SystemRootDir
                                + "\\System32\\eps2003csp11.dll";

   public final static String pkcs11nativeLibraryMToken 
                                 = SystemRootDir
                                  + "\\System32\\CryptoIDA_pkcs11.dll";

    public final static String pkcs11nativeLibraryAladdin
                                 = SystemRootDir
                                   + "\\System32\\eToken.dll";

   public final static String pkcs11nativeLibrarySafenet
                                 = SystemRootDir
                                  + "\\System32\\etpkcs11.dll";

   public final static String pkcs11nativeLibraryBit4id
                                 = SystemRootDir
                                 + "\\System32\\bit4xpki.dll";
 
   /**
    * Lines are name, library and the attribute rules, which set CKA_TOKEN and CKA_LABEL true for
    * every object; the config text must keep newline separators between entries.
    */
   public static final String CONFIG_PROXKEY  
   = "name=Watchdata\n" + "library=" 
     + pkcs11nativeLibraryProxKey + "\n"
     + "attributes = compatibility\n"
     + "attributes(*, *, *) = {\nCKA_TOKEN = true\n" 
     + "CKA_LABEL=true\n}\nshowInfo=true";       

   public static final String CONFIG_PROXKEYV1 
   = "name=Watchdata\n" + "library=" 
     + pkcs11nativeLibraryProxKeyV1 + "\n"
     + "attributes = compatibility\n"
     + "attributes(*,*, *) = {\n"
     + "CKA_TOKEN = true\n" 
     + "CKA_LABEL=true\n}\nshowInfo=true";       

  /**
   * Unlike the configs that set CKA_LABEL, this one and CONFIG_EPASSV1 set only CKA_TOKEN in their
   * attribute block.
   */
  public static final String CONFIG_EPASS 
      = "name=ePass2003\n" + "library=" 
        + pkcs11nativeLibraryEpass + "\n"
        +"attributes = compatibility\n"
        +"attributes(*,*,*)=\n{\n"
        +"CKA_TOKEN=true\n}\nshowInfo=true";

   public static final String CONFIG_EPASSV1
      = "name=ePass2003\n" + "library=" 
         + pkcs11nativeLibraryEpassV1 + "\n"
         +"attributes = compatibility\n"
         +"attributes(*,*,*)=\n{\n"
         +"CKA_TOKEN=true\n}\nshowInfo=true";


  /**
   * disabledMechanisms keeps the provider from offering CKM_SHA1_RSA_PKCS for this token;
   * CONFIG_SAFENET does the same.
   */
  public static final String CONFIG_ALADDIN
           ="name=Aladdin\n" + "library = "
              + pkcs11nativeLibraryAladdin +  "\n"
              + "attributes = compatibility\n" 
              +"attributes(*, *, *) = {\n"
              +"CKA_TOKEN = true\n" + "CKA_LABEL=true\n}\n" 
              +"disabledMechanisms={\nCKM_SHA1_RSA_PKCS\n}\n"
              +"showInfo=true";
 
  public static final String CONFIG_SAFENET
           ="name=SafeNet\n" + "library = "
              + pkcs11nativeLibrarySafenet +  "\n"
              + "attributes = compatibility\n" 
              +"attributes(*, *, *) = {\n"
              +"CKA_TOKEN = true\n" + "CKA_LABEL=true\n}\n" 
              +"disabledMechanisms={\nCKM_SHA1_RSA_PKCS\n}\n"
              +"showInfo=true";

  public static final String CONFIG_BIT4ID
            =  "name=Bit4Id\n" + 
                    "library = " + pkcs11nativeLibraryBit4id 
                 + "\n" + "attributes = compatibility\n" 
                 + "attributes(*, *, *) = {\n" + 
                 "CKA_TOKEN = true\n}\nshowInfo=true";
  
  /**
   * slot=0 ties this configuration to the first token slot instead of letting the provider choose
   * one.
   */
  public static final String CONFIG_MTOKEN 
  	  = "name=mToken\n" + "library = "
              +pkcs11nativeLibraryMToken +  "\n"
              +"attributes = compatibility\n" 
              +"attributes(*, *, *) = {\n"
              +"CKA_TOKEN = true\n" + "CKA_LABEL=true\n}\n" 
              +"showInfo=true\nslot=0";

  //Server Services
  public static final String BASE_URL = System.getProperty("mycert.server", "https://service.signportal.example/");
  /**
   * Joined directly to BASE_URL, which the mycert.server system property can override, so an
   * override must end with a slash.
   */
  public static final String LOGIN_URL = BASE_URL + "Application/GetSignedData";
  /**
   * These endpoints are fixed strings and ignore the mycert.server property, unlike LOGIN_URL.
   */
  public static final String DOWNLOAD_URL = "https://service.signportal.example/Application/SaveCsrRequest";
  public static final String DOWNLOAD_URL_PFX = "https://service.signportal.example/Application/SaveCsrRequest";
  public static final String CHECK_VERSION = "https://service.signportal.example/Application/checkversion";  
  
  /**
   * Fixed procedure names, held as plain text constants.
   */
  public static final String SIGNINGCERTIFICATE = "xDoc Signing Token Procedure";
  public static final String ENCRYPTIONCERTIFICATE = "xdd Encryption Token Procedure";
  public static final String VERSION = "1.0";
}
