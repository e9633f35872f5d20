/*
 * Builds the whole schema of a billing database and fills it with its first rows, through the
 * SecureBase passed in. createBd creates every table, then inserts the groups, a system user, two
 * regimes with their zone, sub-zone, tranche, billing unit and weekday rows, then the operations,
 * menus and rights, then the code tables, and creates the indexes last. createOperation and
 * createDroit write one operation (with its menu entry and administrator right) or one right, and
 * createBd itself calls them for the later operations and the cashier rights. Work is committed in
 * batches, so the order of the blocks sets what stays in the database if a statement fails part
 * way. The String overload opens a connection from its settings, runs the same creation and closes
 * it; main does this for a fixed ODBC source.
 */
package general.factbase;

import MidaTia.util.Crypteur;
import MidaTia.util.Database;
import MidaTia.util.SecureBase;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Static helpers only; no instance state is kept, and each method writes through the SecureBase it
 * is given.
 */
public class FactCode{




 /**
  * Registers a new screen operation in three tables with the same code: an OPERATION row, a MENU
  * entry under the Administration menu (parent code 1), and a DROIT row granting it to group 3,
  * the Administrateurs. Nothing is committed here, so the caller must commit. Calling it twice
  * with one code fails on the OPERATION and MENU primary keys after no partial rollback of its
  * own.
  */
 public  static void createOperation(int code,String libelle,String commande,SecureBase s)  throws Exception{

             // Column order is CODE, LIBELLE, TYPE, CODEPRECEDENT, COMMANDE, CODEENTITE. Type 1 is
             // "A AFFICHER" in TYPEOPERATION, and -1 marks no previous operation and no entity, as
             // in the seeded rows. For example, code 119 gives (119,'Consulter les
             // consommations',1,-1,'midatiaFrames.ConsoAfficheur',-1).
             s.updateTable(new StringBuffer("insert into OPERATION  values(").append(code).append(",'").append(libelle).append("',1,-1,'").append(commande).append("',-1)").toString());
             // creation de menu****
             s.updateTable(new StringBuffer("insert into MENU values(").append(code).append(",'").append(libelle).append("',1,").append(code).append(")").toString());
             //creation d'un nouveau droit
             s.updateTable(new StringBuffer("insert into DROIT  values(3,").append(code).append(")").toString());
  }

 /**
  * Grants one operation to one group by adding a (group, operation) pair to DROIT. DROIT has no
  * key or unique index, so granting the same pair twice stores a duplicate row; the caller must
  * commit.
  */
 public  static void createDroit(int codeGroupe,int codeOperation,SecureBase s)  throws Exception{

             s.updateTable(new StringBuffer("insert into DROIT  values(").append(codeGroupe).append(",").append(codeOperation).append(")").toString());

  }


 /**
  * Expects a database with none of these tables: each CREATE TABLE fails if the table exists, so a
  * second run stops at REGIME. Tables come first, then seed rows, then indexes, so that the unique
  * indexes are checked against rows already loaded. No foreign keys are declared, so every
  * cross-table code below is kept consistent only by the order and values of the inserts.
  */
 public static void createBd( SecureBase s)throws Exception{


 try{
  // If the driver refuses manual commit the exception is swallowed, and the statements that follow
  // run under whatever commit mode the connection already had.
  s.setAutoCommit(false);
  }catch(Exception e){}

     // TYPEREGIME holds a code from TYPEREGIME and TYPETRANCHE a code from TYPETRANCHE, both
     // seeded further down.
     s.updateTable(


       "CREATE TABLE REGIME"+
       " (CODE INTEGER PRIMARY KEY, "+
       "LIBELLE CHAR(30) NOT NULL  , "+
       "DESCRIPTION CHAR(200) NOT NULL,"+
       " TYPEREGIME INTEGER , "+
       "PUISSANCE INTEGER , "+
       "TYPETRANCHE INTEGER )"

      );
     // A tranche covers the range DEBUT..FIN and belongs to the regime in CODEREGIME; the seeded
     // tranches span 0 to 10000000.
     s.updateTable(


       "CREATE TABLE TRANCHE"+
       " (CODE INTEGER PRIMARY KEY,"+
       "LIBELLE CHAR(30) NOT NULL,"+
       "DESCRIPTION CHAR(200) NOT NULL, "+
       "DEBUT INTEGER NOT NULL,"+
       "FIN INTEGER NOT NULL,"+
       "CODEREGIME INTEGER NOT NULL)"

      );
    // Each zone belongs to one regime through CODEREGIME.
    s.updateTable(


       "CREATE TABLE ZONE"+
       " (CODE INTEGER PRIMARY KEY,"+
       "LIBELLE CHAR(30) NOT NULL,"+
       "DESCRIPTION CHAR(200) NOT NULL, "+

       "CODEREGIME INTEGER NOT NULL)"

      );
 // A sub-zone splits a zone by DEBUT..FIN; the seeded rows use 0..1440, the minutes of a whole
 // day.
 s.updateTable(


       "CREATE TABLE SOUSZONE"+
       " (CODE INTEGER PRIMARY KEY, "+
       "LIBELLE CHAR(30) NOT NULL, "+
       "DESCRIPTION CHAR(200) NOT NULL, "+
       "DEBUT INTEGER NOT NULL, "+
       "FIN INTEGER NOT NULL, "+
       "CODEZONE INTEGER NOT NULL)"

      );
s.updateTable(


       "CREATE TABLE TYPEREGIME"+


       " (code integer primary key,"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
     //typetranche(code,libelle,description)
     s.updateTable(


       "CREATE TABLE TYPETRANCHE"+


       " (code integer primary key,"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
    // TYPE is a TYPEJOUR code and NUMERO the day within that period; the seeded rows use type 2
    // (weekly) with numbers 1 to 7 for each zone.
    s.updateTable(


          "CREATE TABLE JOUR    (CODE INTEGER PRIMARY KEY,     CODEZONE INTEGER NOT NULL,     TYPE INTEGER NOT NULL,     NUMERO INTEGER NOT NULL)"
 );
    //typejour(code,libelle,description)
    s.updateTable(


       "CREATE TABLE TYPEJOUR"+
       "(code integer primary key,"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
   // TYPE holds the one-letter libelleReduit of TYPEGROUPE: 'u' for user groups, 'r' for regime
   // groups.
   s.updateTable(


      "CREATE TABLE GROUPE "+

    "   (CODE INTEGER PRIMARY KEY, "+
    "    LIBELLE CHAR(30) NOT NULL,  "+

    "    TYPE   CHAR(1) NOT NULL, "+
    "    DESCRIPTION CHAR(200) NOT NULL)"

     );
  //groupe cyber(code, libelleReduit ,libelle,description)
    s.updateTable(


       "CREATE TABLE TYPEGROUPE "+
       " (code integer primary key,"+
       "libelleReduit CHAR(1),"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
   // codegroupe is filled with a regime-group code (1 for the system user), while membership in
   // user groups goes through USERGROUP.
   s.updateTable(


      "CREATE TABLE UTILISATEUR "+

    "    (CODE INTEGER PRIMARY KEY, "+
    "    LOGIN CHAR(8) not null, "+
    "    PASSWORD CHAR(12) NOT NULL, "+
    "    NOM CHAR(20)  NOT NULL, "+
    "    PRENOM CHAR(15), "+
    "    EMAIL CHAR(50) , "+
    "    ADRESSE CHAR(100), "+
    "    STATUT INTEGER,   "+
    "    COMMENTS CHAR(200),  "+
    "    codegroupe integer not null)"

     );
 //typefacturable(code, libelleReduit,libelle,description)
    s.updateTable(


       "CREATE TABLE TYPEFACTURABLE  "+
       " (code integer primary key,"+
       "libelleReduit CHAR(1),"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );s.updateTable(


       "CREATE TABLE ETATFACTURABLE "+
       " (code integer primary key,"+
       "libelleReduit CHAR(1),"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
     s.updateTable(


       "CREATE TABLE TYPEREGLEMENT "+
       " (code integer primary key,"+
       "libelleReduit CHAR(1),"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
    // Links a regime to a regime group; the seed puts regime 1 in group 1 and regime 2 in group
    // 1024.
    s.updateTable(


          "CREATE TABLE REGIMEGROUP "+

          "  (CODEREGIME INTEGER NOT NULL,   CODEGROUP INTEGER NOT NULL)"

     );
    // Links a user to a user group; the unique index indcle later rejects a second identical pair.
    s.updateTable(


          "CREATE TABLE USERGROUP "+

          "  (CODEUTILISATEUR INTEGER NOT NULL,   CODEGROUP INTEGER NOT NULL)"

     );
    s.updateTable(


          "CREATE TABLE PROVIDER "+

          "  (CODE INTEGER PRIMARY KEY,    CODEGROUPE INTEGER NOT NULL, " +
          "  LIBELLE CHAR(20), "+
          "  TELEPHONE CHAR(12) NOT NULL, "+
          "  LOGIN CHAR(10) NOT NULL, "+
          "  PASSWORD CHAR(8) NOT NULL, "+
          "  ADRESSE   CHAR(40))"

     );
    // etatconsommation(code, libelleReduit ,libelle,description)
      s.updateTable(


       "CREATE TABLE ETATCONSOMMATION "+
       " (code integer primary key,"+
       "libelleReduit CHAR(1),"+
       "libelle char(20) not null,"+
       "description char(200) not null)"

      );
     // Same two columns as REGIMEGROUP in opposite order; this method indexes it but inserts no
     // rows into it.
     s.updateTable(
             "CREATE TABLE GROUPREGIME"+

            " (CODEGROUP INTEGER NOT NULL, CODEREGIME INTEGER NOT NULL)"

    );
      s.updateTable(
             "CREATE TABLE POSTE"+

            " (CODE INTEGER primary key, NOM CHAR(40) NOT NULL)"

    );
       // One row per (group, operation) pair that the group may run.
       s.updateTable(
             "CREATE TABLE DROIT "+

            " (CODEGROUPE INTEGER NOT NULL, "+
            " CODEOPERATION INTEGER NOT NULL)"

    );
    // COMMANDE stores the class name of the screen the operation opens, or 'rien' for operation
    // -1.
    s.updateTable(
             "CREATE TABLE OPERATION "+

            " (CODE INTEGER PRIMARY KEY, LIBELLE CHAR(30) NOT NULL,"+
            " TYPE INTEGER NOT NULL, "+
            " CODEPRECEDENT INTEGER, "+
            " COMMANDE CHAR(50) NOT NULL, CODEENTITE INTEGER )"

    );
     s.updateTable(
             "CREATE TABLE TYPEOPERATION "+
             " (code integer primary key,"+
             "libelleReduit CHAR(1),"+
             "libelle char(20) not null,"+
             "description char(200) not null)"

    );
      // CODEPERE makes the menus a tree: the top entries point to 0, and every seeded item points
      // to 1, Administration.
      s.updateTable(
             "CREATE TABLE MENU  "+

            " (CODE INTEGER PRIMARY KEY, LIBELLE CHAR(30) ,"+
            "CODEPERE INTEGER , CODEOPERATION INTEGER )"

    );

     s.updateTable(
             " CREATE TABLE ENTITE "+

            "  (CODE INTEGER PRIMARY KEY ,"+
            " LIBELLE CHAR(30) not null,"+
            " DESCRIPTION CHAR(200))"

    );
        // Each event records the session and operation that produced it.
        s.updateTable(
             "CREATE TABLE EVENEMENT "+

            " (CODE INTEGER PRIMARY KEY , "+
            " CODESESSION INTEGER NOT NULL, "+
            " CODEOPERATION INTEGER NOT NULL,"+
            " CODETUPLE CHAR(13), DATEEvent CHAR(40), "+
            " DESCRIPTION CHAR(100),"+
            " SIGNATURE CHAR(12) NOT NULL)"

    );
      // Holds a single row, code 1, seeded as (1,'0',-1,0).
      s.updateTable(
             "CREATE  TABLE INFO "+
             " (CODE INTEGER NOT NULL,"+
             "  LASTHOUR CHAR(20) not null, "+
             " NORMAL INTEGER NOT NULL, "+
             " LASTINFO INTEGER)"

    );
     s.updateTable(
             "CREATE TABLE ANNONCE "+
             " (CODE  INTEGER PRIMARY KEY , "+
             "PROPRIETAIRE CHAR(50) NOT NULL, "+
             "\tdescription CHAR(200) NOT NULL)"

    );
     s.updateTable(
             "CREATE TABLE TYPESTATUT "+
             " (CODE  INTEGER PRIMARY KEY , "+
             "LIBELLE CHAR(20) NOT NULL, "+
             "\tdescription CHAR(200) NOT NULL)"

    );


     // si le type DOUBLE PRECISION n'est pas accepte, on cree les tables avec DOUBLE
     try{

      // These six tables use DOUBLE PRECISION; if any statement in this block throws, the catch
      // block creates all six again with plain DOUBLE.
      s.updateTable(
             "CREATE TABLE SESSIONACTIVE  "+

            "  (CODE INTEGER PRIMARY KEY, "+
            "    CODEUTILISATEUR INTEGER, "+
            "    DEBUT DOUBLE PRECISION,  "+

            "    codeMachine CHAR(30),  "+
            "    CONSOINIT INTEGER )"


    );
       s.updateTable(
             "CREATE TABLE UF   "+

            " (CODE INTEGER PRIMARY KEY, "+
            "    CODESOUSZONE INTEGER NOT NULL, "+
            "    CODETRANCHE INTEGER NOT NULL, "+
            "    LARGEUR INTEGER, "+
            "    COUT DOUBLE PRECISION)"


    );
        s.updateTable(
             "CREATE TABLE SESSION  "+

            "  (CODE INTEGER PRIMARY KEY, "+
            "    DEBUT DOUBLE PRECISION, "+
            "     FIN DOUBLE PRECISION, "+
            "    CODEUTILISATEUR INTEGER NOT NULL, "+
            "    MONTANT DOUBLE PRECISION, "+
            "    CODEREGIME INTEGER NOT NULL, "+
            "    codeMachine INTEGER)"


    );
         s.updateTable(
             "CREATE TABLE FACTURABLE "+

            "   (CODE INTEGER PRIMARY KEY, "+
            "    CODEUTILISATEUR INTEGER NOT NULL, "+
            "    CODEREGIME INTEGER NOT NULL, "+
            "    TYPE CHAR(1) not null, "+
            "    DATEFacture DOUBLE PRECISION, "+
            "     ETAT CHAR(1), "+ // regle ou en attente
            "    montant DOUBLE PRECISION, "+
            "    COMMENTS CHAR(20))"


    );
          s.updateTable(
             "CREATE TABLE REGLEMENT "+

            "   (CODE INTEGER PRIMARY KEY, "+
            "    CODEFACTURABLE integer NOT NULL, "+
            "    MONTANT DOUBLE PRECISION, "+
            "    TYPE CHAR(1), "+
            "    DATEReglement DOUBLE PRECISION not null)"


    );
          s.updateTable(
             "CREATE TABLE CONSOMMATION"+

            " (CODEUTILISATEUR INTEGER NOT NULL, "+
            "CODEREGIME INTEGER NOT NULL, "+
            "MONTANT DOUBLE PRECISION ," +
            "TEMPSCONSO INTEGER,"+
            "ETAT CHAR(1)"+
            ")"


    );

     }catch(Exception ex){


      // Fallback for databases without DOUBLE PRECISION, with the same column lists as the block
      // above.
      s.updateTable(
             "CREATE TABLE SESSIONACTIVE  "+

            "  (CODE INTEGER PRIMARY KEY, "+
            "    CODEUTILISATEUR INTEGER, "+
            "    DEBUT DOUBLE ,  " +
            "    codeMachine CHAR(30),  "+
            "    CONSOINIT INTEGER)"


    );
      s.updateTable(
             "CREATE TABLE UF   "+

            " (CODE INTEGER PRIMARY KEY, "+
            "    CODESOUSZONE INTEGER NOT NULL, "+
            "    CODETRANCHE INTEGER NOT NULL, "+
            "    LARGEUR INTEGER, "+
            "    COUT DOUBLE )"


    );

        s.updateTable(
             "CREATE TABLE SESSION  "+

            "  (CODE INTEGER PRIMARY KEY, "+
            "    DEBUT DOUBLE ,  " +
            "    FIN DOUBLE , "+
            "    CODEUTILISATEUR INTEGER NOT NULL, "+
            "    MONTANT DOUBLE , "+
            "    CODEREGIME INTEGER NOT NULL, "+
            "    codeMachine INTEGER)"


    );
       s.updateTable(
             "CREATE TABLE FACTURABLE "+

            "   (CODE INTEGER PRIMARY KEY, "+
            "    CODEUTILISATEUR INTEGER NOT NULL, "+
            "    CODEREGIME INTEGER NOT NULL, "+
            "    TYPE CHAR(1) not null, "+
            "    DATEFacture DOUBLE , " +

            "     ETAT CHAR(1), "+ // regle ou en attente
            "    montant DOUBLE , "+
            "    COMMENTS CHAR(20))"


    );
       s.updateTable(
             "CREATE TABLE REGLEMENT "+

            "   (CODE INTEGER PRIMARY KEY, "+
            "    CODEFACTURABLE integer NOT NULL, "+
            "    MONTANT DOUBLE , "+
            "    TYPE CHAR(1), "+
            "    DATEReglement DOUBLE  not null)"


    );
       s.updateTable(
             "CREATE TABLE CONSOMMATION"+

            " (CODEUTILISATEUR INTEGER NOT NULL, "+
            "CODEREGIME INTEGER NOT NULL, "+
            "MONTANT DOUBLE  ," +
            "TEMPSCONSO INTEGER,"+
            "ETAT CHAR(1)"+
            ")"


    );

     }



    // Groups 4, 2 and 3 are user groups (type 'u'); 1 and 1024 are regime groups (type 'r'). Codes
    // 2 and 3 are reused by the rights below, 1 and 1024 by REGIMEGROUP.
    s.updateTable("insert into GROUPE values(4,'Utilisateurs','u','groupe des utilisateurs du systeme')");

    s.updateTable("insert into GROUPE values(2,'Caissiers','u','groupe des Caissiers')");

    s.updateTable("insert into GROUPE values(3,'Administrateurs','u','groupe des Administrateurs du systeme')");
    s.updateTable("insert into GROUPE values(1,'gratuit','r','groupe de facturation pour ceux qui ne subissent aucune facturation')");
    s.updateTable("insert into GROUPE values(1024,'Clients simples','r','groupe des clients simples du cyber')");

    // Only the output of Crypteur.digest is stored in PASSWORD, never the plain text.
    String password = Crypteur.digest("manager");

    // The user row goes through a PreparedStatement on the connection SecureBase exposes, with ten
    // parameters in UTILISATEUR column order.
    Connection con =s.getConnection();
    PreparedStatement ps =con.prepareStatement("insert into UTILISATEUR values(?,?,?,?,?,?,?,?,?"+
                                                      ",?)");
    ps.setInt(1,1);
    ps.setString(2,"system");
    ps.setString(3,password);
    ps.setString(4,"admin");
    ps.setString(5,"admin");
    ps.setString(6,"admin");
    ps.setString(7,"admin");
    // Status 1 is the ADMIN entry of TYPESTATUT.
    ps.setInt(8,1);
    ps.setString(9,"utilisateur avec tous les droits");
    // codegroupe 1 is the 'gratuit' regime group, which REGIMEGROUP links to the free regime 1.
    ps.setInt(10,1);

     // The statement is closed right after its single use.
     ps.executeUpdate();
     ps.close();
      //on associe 1 a 3
     s.updateTable("insert into USERGROUP  values(1,3)");


        //*****regime pour l'utilisateur systeme qui ne subit aucune varitiation
       s.updateTable(
          "insert into REGIME values(1,'regime de base',"+
             "'regime associe aux utilisateurs de l''application. Ils ne subissent aucune facturation',5,1,1)");

       // creation d'une seule zone----le premiere code est associe
       s.updateTable(
            "insert into ZONE values(1,'zone unique',"+
            "' zone unique du regime de base',1)");
       // creation de la sous zone
       //par defaut les utilisateurs du systeme acceptent un temps de consommation de 24 h
       s.updateTable(
            "insert into SOUSZONE values(1,'basedepart',"+
            "'sous zone du regime de base, prend le jour entier',0,1440,1)");

       //creation de la tranche
       s.updateTable(
            "insert into TRANCHE values(1,'basedepart',"+
            "'tranche de base',0,10000000,1)");
           // UF row columns are code, sub-zone, tranche, width and cost; unit 1 joins sub-zone 1
           // and tranche 1 at cost 0, so regime 1 bills nothing.
           s.updateTable("insert into UF values(1,1,1,0,0)");
          // First commit: tables, groups, system user and regime 1 are kept from here even if a
          // later statement fails.
          s.commit();
        // Seven weekly days (type 2, numbers 1 to 7) for zone 1, with codes 1 to 7; zone 2 uses
        // codes 8 to 14 because CODE is unique across all zones.
        s.updateTable("insert into JOUR values(1,1,2,1)");
        s.updateTable("insert into JOUR values(2,1,2,2)");
        s.updateTable("insert into JOUR values(3,1,2,3)");
        s.updateTable("insert into JOUR values(4,1,2,4)");
        s.updateTable("insert into JOUR values(5,1,2,5)");
        s.updateTable("insert into JOUR values(6,1,2,6)");
        s.updateTable("insert into JOUR values(7,1,2,7)");

         s.commit();
           // *****regime pour les clients simples. Une seule zone et une seule tranche
      s.updateTable(
          "insert into REGIME values(2,'regime clients de base',"+
             "'regime associe aux clients simples. il est a zone et tranche unique',1,1,0)");

       // creation d'une seule zone----le premiere code est associe
       s.updateTable(
            "insert into ZONE values(2,'zone unique',"+
            "' zone unique du regime de base',2)");
       // creation de la sous zone
       s.updateTable(
            "insert into SOUSZONE values(2,'base',"+
            "'sous zone du regime de base, prend le jour entier',0,1440,2)");

       //creation de la tranche
       s.updateTable(
            "insert into TRANCHE values(2,'base',"+
            "'tranche de base',0,10000000,2)");
           // Same layout as unit 1, but sub-zone 2 and tranche 2 carry a cost of 0.278 per unit.
           s.updateTable("insert into UF values(2,2,2,0,0.278)");
           s.updateTable("insert into JOUR values(8,2,2,1)");
        s.updateTable("insert into JOUR values(9,2,2,2)");
        s.updateTable("insert into JOUR values(10,2,2,3)");
        s.updateTable("insert into JOUR values(11,2,2,4)");
        s.updateTable("insert into JOUR values(12,2,2,5)");
        s.updateTable("insert into JOUR values(13,2,2,6)");
        s.updateTable("insert into JOUR values(14,2,2,7)");
        //association des regimes aux groupes
       s.updateTable("insert into REGIMEGROUP values(1,1)");
       // Group 1024, the simple clients, gets regime 2; group 1 got the free regime 1 just above.
       s.updateTable("insert into REGIMEGROUP values(2,1024)");
         s.commit();
         //entite 0
          s.updateTable("insert into ENTITE  values(0,'aucune entité"+
          "', 'à affecter lorsque on ne prend pas en compte un enregistrement "+
          "precis pour cette operation')");

         // Opening consumption for user 1 under regime 1: amount 1000, time 0, state 'a', the
         // Actif code of ETATCONSOMMATION.
         s.updateTable("insert into CONSOMMATION  values(1,1,1000,0,'a')");
        //Insertion des operations
        //generales
         s.updateTable("insert into OPERATION  values(-1,'Aucune operation',1,-1,'rien',-1)");
        //operations sur les operations
        s.updateTable("insert into OPERATION  values(100,'Nouvelle operation',1,-1,'midatiaFrames.OperationAfficheur',-1)");
        // Operations 100 to 118 all have type 1 and no previous operation or entity; each COMMANDE
        // names the screen class, and each code is reused unchanged as a MENU code and in DROIT.
        s.updateTable("insert into OPERATION  values(101,'Liste des operations',1,-1,'midatiaFrames.OperationFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(102,'Nouveau menu',1,-1,'midatiaFrames.CyberMenuAfficheur',-1)");
         s.updateTable("insert into OPERATION  values(103,'Liste  menus',1,-1,'midatiaFrames.CyberMenuFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(104,'Nouveau Regime',1,-1,'midatiaFrames.RegimeAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(105,'Liste des regimes',1,-1,'midatiaFrames.RegimeFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(106,'Nouvel Utilisateur',1,-1,'midatiaFrames.AppUserAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(107,'Liste des Utilisateurs',1,-1,'midatiaFrames.ParaMFindAfficheur',-1)");
         s.updateTable("insert into OPERATION  values(108,'Affectation regime',1,-1,'midatiaFrames.GroupFactFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(109,'Initialisation temps conso',1,-1,'midatiaFrames.InitConsoAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(110,'Nouveau groupe',1,-1,'midatiaFrames.CyberGroupeAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(111,'Liste des groupes',1,-1,'midatiaFrames.CyberGroupeFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(112,'Liste des evenements',1,-1,'midatiaFrames.EvenementFilterAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(113,'Nouveau droit',1,-1,'midatiaFrames.CyberOperationGroupAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(114,'Administration generale',1,-1,'midatiaFrames.AppAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(115,'Etat des reglements',1,-1,'midatiaFrames.ReglementEtatAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(116,'Sessions actives',1,-1,'midatiaFrames.SessionActiveFindAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(117,'Etat sur les sessions',1,-1,'midatiaFrames.SessionEtatAfficheur',-1)");
        s.updateTable("insert into OPERATION  values(118,'Annonces publicitaires',1,-1,'midatiaFrames.AnnonceAfficheur',-1)");


        // Commits the entity, the consumption row and all operations before the menus are written.
        s.commit();
       //MENUS
       //menu systeme
       s.updateTable("insert into MENU values(0,'Barre de menus',0,-1)");
      // menu administration
       s.updateTable("insert into MENU values(1,'Administration',0,-1)");
       // menu navigation
       s.updateTable("insert into MENU values(2,'Navigation',0,-1)");
     //les operations d'Administration
         //operations sur les operations
        s.updateTable("insert into MENU values(100,'Nouvelle operation',1,100)");
        // Each item sits under menu 1 and points to the operation with the same code; 108 is
        // inserted further down, and insert order has no effect on the rows.
        s.updateTable("insert into MENU values(101,'Liste des operations',1,101)");
        //operations sur les menus
        s.updateTable("insert into MENU values(102,'Nouveau menu',1,102)");
        s.updateTable("insert into MENU  values(103,'Liste des menus',1,103)");
        //operations sur les regimes
        s.updateTable("insert into MENU  values(104,'Nouveau Regime',1,104)");
         s.updateTable("insert into MENU  values(105,'Liste des regimes',1,105)");
        //operations sur les utilisateurs

        s.updateTable("insert into MENU  values(106,'Nouvel utilisateur',1,106)");
        s.updateTable("insert into MENU  values(107,'Liste des utilisateurs',1,107)");
        //operations sur les consomm

         s.updateTable("insert into MENU  values(109,'Initialiser les Consommations',1,109)");
         //operations sur groupes
         s.updateTable("insert into MENU  values(110,'Nouveau groupe',1,110)");
         s.updateTable("insert into MENU  values(111,'Liste des groupes',1,111)");
         //droits et affectation des regimes
         s.updateTable("insert into MENU  values(113,'Nouveau droit',1,113)");

         // Menu 108 is inserted here, after 113; it still hangs under menu 1 and points to
         // operation 108.
         s.updateTable("insert into MENU  values(108,'Affectation regime',1,108)");
        //administration generale;
          s.updateTable("insert into MENU  values(114,'Administration generale',1,114)");
          //etat des reglements
          s.updateTable("insert into MENU  values(115,'Etat des reglements',1,115)");
          //evenements
         s.updateTable("insert into MENU  values(112,'Liste des evenements',1,112)");
          //sessions actives
         s.updateTable("insert into MENU  values(116,'Sessions actives',1,116)");
          //etat sur les sessions
         s.updateTable("insert into MENU  values(117,'Etat sur les sessions',1,117)");
          //annonces publicitaires
         s.updateTable("insert into MENU  values(118,'Annonces publicitaires',1,118)");

         s.commit();
         //DROIT
        //le groupe administrateur a tous les droits
        s.updateTable("insert into DROIT  values(3,100)");
        // Group 3 receives each operation from 100 to 118, one row per operation.
        s.updateTable("insert into DROIT  values(3,101)");
        s.updateTable("insert into DROIT  values(3,102)");
        s.updateTable("insert into DROIT  values(3,103)");
         s.updateTable("insert into DROIT  values(3,104)");
        s.updateTable("insert into DROIT  values(3,105)");
        s.updateTable("insert into DROIT  values(3,106)");
        s.updateTable("insert into DROIT  values(3,107)");

         s.updateTable("insert into DROIT  values(3,108)");
        s.updateTable("insert into DROIT  values(3,109)");
        s.updateTable("insert into DROIT  values(3,110)");
        s.updateTable("insert into DROIT  values(3,111)");
        s.updateTable("insert into DROIT  values(3,112)");
        s.updateTable("insert into DROIT  values(3,113)");
         s.updateTable("insert into DROIT  values(3,114)");
        s.updateTable("insert into DROIT  values(3,115)");
        s.updateTable("insert into DROIT  values(3,116)");
         s.updateTable("insert into DROIT  values(3,117)");
         s.updateTable("insert into DROIT  values(3,118)");


     // Operations 119 and 120 go through createOperation, which also adds their menu entries and
     // the group 3 rights.
     FactCode.createOperation(119,"Consulter les consommations","midatiaFrames.ConsoAfficheur",s);
     FactCode.createOperation(120,"Generer les tickets..","midatiaFrames.GenereUserAfficheur",s);

     //le groupe caissiers a le droit de creer des utilisateurs et de les gerer
      FactCode.createDroit(2,106,s);      // creation d'utilisateur
      // Group 2, the Caissiers, gets user creation and list, the event list, and 119, which must
      // be created first so that the right points to an existing operation.
      FactCode.createDroit(2,107,s);      // liste des utilisateur
      FactCode.createDroit(2,112,s);      // liste des evenements
      FactCode.createDroit(2,119,s);      // consommation


          // Commits the group 3 and group 2 rights together with operations 119 and 120.
          s.commit();





   //DERNIERE INFO
  //info:	(code, lasthour, normal? ,lastinfo)
   s.updateTable("INSERT INTO INFO VALUES(1,'0',-1,0)");

    // type statut
   s.updateTable("INSERT INTO TYPESTATUT VALUES(7,'SUSPENDU','utilisateur suspendu')");
   // Codes 7, 6 and 1 are the only statuses seeded; the system user above uses 1.
   s.updateTable("INSERT INTO TYPESTATUT VALUES(6,'ACTIF','non suspendu')");


   s.updateTable("INSERT INTO TYPESTATUT VALUES(1,'ADMIN','ADMINISTRATEUR')");



 //typeregime(code,libelle,description)
 s.updateTable(
          "insert into TYPEREGIME values(1, 'Regime simple', "+

" 'regime avec une seule tranche et une seule zone')");
  // Codes 1 to 5 are the values REGIME.TYPEREGIME refers to: regime 1 uses 5 and regime 2 uses 1.
  s.updateTable(
          "insert into TYPEREGIME values(2, 'Regime multizones', "+

" 'regime avec une seule tranche et  plusieurs zone')");
   s.updateTable(
          "insert into TYPEREGIME values(3, 'Regime multitranches', "+

" 'regime avec plusieurs tranches et une seule zone')");
    s.updateTable(
          "insert into TYPEREGIME values(4, 'Regime complexe', "+

" 'regime avec plusieurs tranches et plusieurs zones')");
     s.updateTable(
          "insert into TYPEREGIME values(5, 'Provider', "+

" 'regime de provider')");

       s.commit();

 //typetranche(code,libelle,description)
 s.updateTable(
          "insert into TYPETRANCHE values(0, 'GLOBAL', "+

" 'LA TRANCHE EST CALCULEE  SUR LA BASE DE LA CONSOMMATION GLOBALE DE LA PERIODE DE FACTURATION')");

   // Codes 0 to 3 are the values REGIME.TYPETRANCHE refers to: regime 1 uses 1 (SESSION) and
   // regime 2 uses 0 (GLOBAL).
   s.updateTable(
          "insert into TYPETRANCHE values(1, 'SESSION', "+

" 'LA TRANCHE EST CALCULEE  SUR LA BASE DE LA CONSOMMATION  DE LA SESSION COURANTE')");

  s.updateTable(
          "insert into TYPETRANCHE values(2, 'DERNIER', "+

" 'LA FACTURE SUR LA TOUTE PERIODE DE CONSOMMATION EST CALCULEE SUR LA BASE DU COUT DE LA DERNIERE UNITE DE FACTURATION')");

 s.updateTable(
          "insert into TYPETRANCHE values(3, 'CAUTION', "+

" 'LA FACTURE SUR LA TOUTE PERIODE DE CONSOMMATION EST CALCULEE SUR LA BASE DU COUT DE LA DERNIERE UNITE DE FACTURATION')");


  s.commit();

  //typejour(code,libelle,description)
  s.updateTable(
          "insert into TYPEJOUR values(0, 'ANNUEL', "+

" 'Ce jour est particulier dans une année; noel par exemple, ou nouvel an')");
  s.updateTable(
          "insert into TYPEJOUR values(1, 'MENSUEL', "+

" 'Ce jour est particulier dans le mois. Tous les mois il faut le prendre en compte. " +
"On peut considerer par exemple tous les premier du mois, ou tous les 30 du mois')");
  // Code 2 is the weekly type that every seeded JOUR row uses.
  s.updateTable(
          "insert into TYPEJOUR values(2, 'HEBDOMADAIRE', "+

" 'Ce jour a une periodicite hebdomadaire. par exemple, le lundi, le mardi,.. ')");

  s.commit();

//typegroupe: libelleReduit ,libelle,description
  s.updateTable(
          "insert into TYPEGROUPE values(1,'u', 'GROUPE UTILISATEUR', "+

" 'Represente un groupe utilisateurs')");
// The one-letter libelleReduit values 'u' and 'r' are the ones stored in GROUPE.TYPE.
s.updateTable(
          "insert into TYPEGROUPE values(2,'r', 'GROUPE REGIME', "+

" 'Represente un groupe de regimes ')");
  s.commit();

  //code, (c)reduit lite ,(credit)libelle,description
  s.updateTable(
          "insert into TYPEFACTURABLE values(1,'c', 'Credit', "+

" 'Achat de plusieurs unités non consommées')");
 // FACTURABLE.TYPE is a CHAR(1), so the short codes 'c', 'd', 'b' and 'g' are the values that fit
 // in it.
 s.updateTable(
          "insert into TYPEFACTURABLE values(2,'d', 'Debit', "+

" 'unités deja consommées et à regler')");
 s.updateTable(
          "insert into TYPEFACTURABLE values(3,'b', 'Bonus', "+

" 'Allocation de bonus')");
  s.updateTable(
          "insert into TYPEFACTURABLE values(4,'g', 'Caution', "+

" 'Facture pour paiement de caution')");

 s.commit();


   //code, libelleReduit ,libelle,description

     s.updateTable(
          "insert into ETATFACTURABLE values(1,'r', 'Reglé', "+

" 'facturable regle')");
  // The short codes 'r', 'a' and 'l' match the one-character FACTURABLE.ETAT column.
  s.updateTable(
          "insert into ETATFACTURABLE values(2,'a', 'En attente', "+

" 'en attente de reglement')");
  s.updateTable(
          "insert into ETATFACTURABLE values(3,'l', 'En litige', "+

" 'en litige')");

 s.commit();


   //code, libelleReduit ,libelle,description

     s.updateTable(
          "insert into TYPEREGLEMENT values(1,'c', 'COMPTANT', "+

"'Paiement comptant')");
  // The short codes 'c', 'h' and 'v' match the one-character REGLEMENT.TYPE column.
  s.updateTable(
          "insert into TYPEREGLEMENT values(2,'h', 'CHEQUE',  "+

" 'Paiement par cheque')");
  s.updateTable(
          "insert into TYPEREGLEMENT values(3,'v', 'VIREMENT', "+

"'Paiement par virement')");

 s.commit();

  // etatconsommation(code, libelleReduit ,libelle,description)
       s.updateTable(
          "insert into ETATCONSOMMATION values(1,'a', 'Actif', "+

" 'Le regime associe est le regime courant de notre utilisateur')");
     // 'a' marks a user's current regime and 'l' an old one; the consumption row seeded above uses
     // 'a'.
     s.updateTable(
          "insert into ETATCONSOMMATION values(2,'l', 'Ancien', "+

" 'Ancien regime auquel notre utilisateur etait associe')");

 s.commit();

 //code, libelleReduit ,libelle,description

     s.updateTable(
          "insert into TYPEOPERATION values(1,'a', 'A AFFICHER', "+

"'Operation a afficher')");
  // Code 1, "A AFFICHER", is the type given to every operation created in this class.
  s.updateTable(
          "insert into TYPEOPERATION values(2,'e', 'A ENREGISTRER',  "+

" 'Operation a enregistrer')");
  s.updateTable(
          "insert into TYPEOPERATION values(3,'n', 'A NE PAS AFFICHER', "+

"'Operation a ne pas afficher')");

 s.commit();



   //indexes par colonnes
      s.updateTable("CREATE UNIQUE INDEX logins ON UTILISATEUR (login) ");
      // The indexes are created after the data, so the unique ones (logins, indcle, pk_regio) are
      // checked against the rows already loaded and then reject later duplicates.
      s.updateTable("CREATE INDEX facture ON FACTURABLE (codeUtilisateur) ");
      s.updateTable("CREATE INDEX codeFacture ON REGLEMENT (codeFacturable) ");
      s.updateTable("CREATE INDEX codereg ON REGIMEGROUP (codeRegime) ");
      s.updateTable("CREATE INDEX codgroup ON REGIMEGROUP (codeGroup) ");
      s.updateTable("CREATE INDEX codut ON USERGROUP (codeUtilisateur) ");
      s.updateTable("CREATE INDEX cogroup ON USERGROUP (codeGroup) ");
      // Unique pair index: a user can be linked to a given group only once.
      s.updateTable("CREATE unique INDEX indcle ON USERGROUP (codeGroup,codeUtilisateur) ");

      s.updateTable("CREATE INDEX consouser ON CONSOMMATION (codeUtilisateur) ");
      s.updateTable("CREATE INDEX gro ON GROUPREGIME (codeGroup) ");
      s.updateTable("CREATE INDEX regio ON GROUPREGIME (codeRegime) ");
      // Unique pair index on GROUPREGIME, the same rule for regime and group pairs.
      s.updateTable("CREATE unique INDEX pk_regio ON GROUPREGIME (codeRegime,codeGroup) ");

      s.updateTable("CREATE INDEX groupdoit ON DROIT (codeGroupe) ");
      s.updateTable("CREATE INDEX mencodop ON MENU (codeOperation) ");
      s.updateTable("CREATE INDEX evcodop ON EVENEMENT (codeOperation) ");

     // Last commit; a failure between here and the previous commit leaves data that is only partly
     // indexed.
     s.commit();




}
   public void createConfigFile(String host){

  }

   /**
    * Opens the database from the given connection settings and runs the full creation on it. The
    * same preconditions apply as for createBd(SecureBase). The connection is closed at the end,
    * which drops what a failure left uncommitted.
    */
   public static void createBd(String url,String login,String password,String driver)throws Exception{
         // Database holds the connection settings, and SecureBase wraps it for the creation code.
         Database db =new Database(url,login,password,driver );
         SecureBase s=new SecureBase(db);
         try{
           FactCode.createBd(s);
         }finally{
           // Runs in finally, so the connection is closed when createBd throws as well.
           s.getConnection().close();
         }
   }


  /**
   * Creates the database on a fixed ODBC data source, with an empty login and password, through
   * the JDBC-ODBC bridge driver.
   */
  public static void main(String []args){

       // Every exception is printed rather than thrown again, so the program ends normally even
       // when the creation fails part way.
       try{

       System.out.println("debut");

     Database db =new Database("jdbc:odbc:intertest1","",
                                      "","sun.jdbc.odbc.JdbcOdbcDriver");
     SecureBase s=new SecureBase(db);


      // Unlike the String overload, the connection is not closed here after the creation.
      FactCode.createBd(s);

      }catch(Exception e){System.out.println(e);}



   }

}
