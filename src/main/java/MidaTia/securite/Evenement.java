package MidaTia.securite;

import MidaTia.util.Crypteur;

public class Evenement
  {
    public static final int DEMARAGE=1;
    public static final int ARRET_NORMAL=2;
    public static final int ARRET_ANORMAL=3;
    // le report du demarage à une des heures impares est un report de session
    public static final int REPORT_DE_SESSION=4;
    // Si le système reconnait un recul de l'heure, cela peut laisser penser
    // que l'utilisateur a tenté de modifier la date du système !!
    public static final int RECUL_HEURE=5;
    public static final int SORTIE_RESEAU=6;
    public static final int ERREUR_FERMETURE=1024;
    public static final int DEFAULT_CODE=-1;
    public static final int ECHEC_ARRET=7;
    public static final int REPORT=8;
    public static final int FONCTIONNEMENT_SERVEUR=9;

    // correspond au type d'évenement (un code dans des valeurs prédéfinies)
    private int code;

    //C'est le code de la session d'execution du système
    private int codesession;
    //C'est le code de l'operation ayant été éffectué s'il ya lieu : Ptente de suppression
    // par exemple. Sinon sa valeur est égale à -1
    int codeoperation;
    //code de l'element
    String codetuple;
    String dateevent;
    String Description;

    //signature de l'element
    private String signature;

    public static boolean validate(int codeSession,int codeOperation,int codeTuple,String date,String description,String signe)throws Exception
    {
        StringBuffer bf=new StringBuffer();
        bf.append(codeSession).append(codeOperation).append(codeTuple).append(date.trim()).append(description.trim());
        String signature=Crypteur.digest(bf.toString());
        if(signature.compareTo(signe)!=0)
           return false;
        return true;
    }

    public static String getSignature(int codeSession,int codeOperation,int codeTuple,String date,String description)throws Exception
    {
        StringBuffer bf=new StringBuffer();
        bf.append(codeSession).append(codeOperation).append(codeTuple).append(date.trim()).append(description.trim());
        return Crypteur.digest(bf.toString());
    }
  }
