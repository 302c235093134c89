/*
 * Runs a desktop MDI application for one kind of child window, a phone-book configuration, and
 * adds two import actions to the menu. Each import reads a semicolon-separated text file into a
 * Vector of row Vectors. It then copies fixed row ranges into the pool questions of the active
 * child's knowledge base, but only when the child's resource name matches the reference at
 * ChildInfos[0]. The phone-book import also places each 20-row block under the subscriber whose
 * number matches an MSN, and reports unmatched MSNs. Printing collects pages and subscribers
 * through dialogs before handing them to the document. Saving reports duplicate emergency entries,
 * then delegates and clears the explorer flags.
 */
package de.velmerio.COMTools_PB;

import de.velmerio.COMTools_PB.action.ShowDialogs;
import de.velmerio.COMTools_PB.action.ShowExceptions;
import de.velmerio.COMTools_PB.database.dect.TnZuDectSeriennrZuordnung;
import de.velmerio.COMTools_PB.konfiguration.KonfigManCom;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.etsapp.EtsApp;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.translator.PBXIdentify.COMBASICExplorer;
import de.velmerio.lib.translator.PBXIdentify.COMP2204Explorer;
import de.velmerio.lib.translator.PBXIdentify.COMP2206Explorer;
import de.velmerio.lib.translator.PBXIdentify.COMP4410Explorer;
import de.velmerio.lib.util.WaitCursor;

import java.awt.FileDialog;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/*
 * The main class of the application.
 */

public final class PBToolsMain extends EtsApp {
                
        /**
         * Created once in the constructor, after initApplication returns; it stays null for any
         * code that runs during initApplication and reaches the getter.
         */
        private TnZuDectSeriennrZuordnung tnZuDectSeriennrZuordnung = null;
        

        /**
         * Runs the base application setup with this class first; only after that call returns is
         * the serial-number mapping created.
         */
        private PBToolsMain(String[] args) {
                initApplication(args, this.getClass());
                
                tnZuDectSeriennrZuordnung = new TnZuDectSeriennrZuordnung();
               
        }

        /**
         * The instance is not kept: the constructor does all the work, so main simply lets the
         * reference drop.
         */
        public final static void main(String[] args) {
                new PBToolsMain(args);
        }

        /** Die einzige Art von Kindfenstern: eine Telefonbuch-Konfiguration. */
        protected MdiChildInfo[] createChildInfos() {
                // Returns a single entry, so index 0 is the only child-info position this class
                // creates.
                return new MdiChildInfo[] { new PBCOMBasicKonfigWndInfo() };
        }

        protected void addMenuItems(JMenu menu) {
                // The flag selects the file layout: true reads the full phone-book file, false
                // reads the 400-row file of common entries only.
                addMenuItem(menu, "MenuImportTelefonbuch", e -> importiereDatei(true));
                addMenuItem(menu, "MenuImportGemeinsame", e -> importiereDatei(false));
        }

        /** Die Blöcke der Teilnehmer (Zeilen 100 bis 739, je 20) reichen für so viele MSN. */
        private static final int MSN_ANZAHL = 32;

        /**
         * Liest eine Telefonbuchdatei (Zeile 1 die MSN-Liste, dann 1210 Zeilen zu 3 Feldern) oder
         * eine Datei gemeinsamer Einträge (400 Zeilen "Name;Rufnummer") und übergibt sie dem
         * Import. Fehlende Zeilen und Felder sind leer, eine fehlende MSN ist "0".
         */
        private void importiereDatei(boolean telefonbuch) {
                // Without an active child there is no document to import into, so nothing is asked
                // or read.
                if (getActiveChild() == null)
                        return;
                // The menu resource key doubles as the title of the file dialog.
                String pfad = chooseFile(telefonbuch ? "MenuImportTelefonbuch"
                                : "MenuImportGemeinsame", FileDialog.LOAD, null);
                // A null path from the chooser ends the import before any file is opened.
                if (pfad == null)
                        return;
                // try-with-resources closes the reader on success and on every caught or uncaught
                // exception.
                try (BufferedReader datei = new BufferedReader(new FileReader(pfad))) {
                        if (telefonbuch) {
                                // Reads exactly one line, padded to 32 fields. For example
                                // "12;;15" gives ["12","","15"] plus 29 empty fields, and the loop
                                // below turns each blank entry into "0", giving
                                // "12","0","15","0",...
                                Vector msn = (Vector) leseZeilen(datei, 1, MSN_ANZAHL).firstElement();
                                for (int i = 0; i < msn.size(); i++)
                                        if (((String) msn.elementAt(i)).trim().equals(""))
                                                msn.setElementAt("0", i);
                                // The reader continues after the MSN line, so the 1210 rows start
                                // at the file's second line. Rows 0 to 1209 are addressed by the
                                // fixed offsets in fillPhoneBook.
                                importPhoneBookFile(leseZeilen(datei, 1210, 3), msn);
                        } else
                                importCsvCOMmanderFile(leseZeilen(datei, 400, 2));
                } catch (LocalizedException e) {
                        // Errors raised by the import methods are shown with their own localized
                        // message. Fields that were written before the error remain written.
                        JOptionPane.showMessageDialog(this, e.getMessage());
                } catch (IOException e) {
                        // I/O failures show the localized "FehlerOeffnen" text followed by the
                        // chosen path on a new line.
                        JOptionPane.showMessageDialog(this, ResUtil.ReadString(
                                        AppGlobals.appResource, "FehlerOeffnen") + "\n" + pfad);
                }
                // Repaints after success and after either caught error, so partially written
                // fields become visible too.
                getActiveChild().repaint();
        }

        /** Liest Zeilen mit Feldern, durch ";" getrennt, je Zeile ein Vector von Strings. */
        private static Vector leseZeilen(BufferedReader datei, int zeilen, int felder)
                        throws IOException {
                // Always returns exactly zeilen rows, so callers can index fixed row numbers even
                // in a short file.
                Vector ergebnis = new Vector();
                for (int i = 0; i < zeilen; i++) {
                        // At end of file readLine yields null, which is treated as an empty line:
                        // the row becomes felder empty strings.
                        String zeile = datei.readLine();
                        // The limit -1 keeps trailing empty fields, so "a;b;" splits into three
                        // fields, not two. Lines with more fields than felder are kept whole; they
                        // are only padded, never cut.
                        Vector feldVector = new Vector(Arrays.asList(
                                        (zeile == null ? "" : zeile).split(";", -1)));
                        while (feldVector.size() < felder)
                                feldVector.addElement("");
                        ergebnis.addElement(feldVector);
                }
                return ergebnis;
        }

        

        /**
         * The title argument is ignored. The title is rebuilt on every call from the
         * "AppWindowTitle" resource, the active child's "Property_Device" info and, where present,
         * the document path.
         */
        public synchronized void setTitle(String title) {
                
                String appTitel = ResUtil.ReadString(AppGlobals.appResource,
                                "AppWindowTitle");

                // The cast assumes every active child is a KonfigWnd. With no child the title is
                // just the application title.
                KonfigWnd widget = (KonfigWnd) getActiveChild();

                if (widget != null) {

                        PBCOMBasicKonfigWndInfo info = (PBCOMBasicKonfigWndInfo) widget.getChildInfo();

                        appTitel += "  -  "
                                        + info.getLoader().
                                                        getInfosWait().getString("Property_Device");

                        // A null path and the default "KonfigName" path both leave the file name
                        // out of the title.
                        String dateiPfad = widget.getDocument().getPathName();

                        if (dateiPfad != null
                                        && !dateiPfad.equals(AppGlobals.appResource
                                                        .getString("KonfigName"))) {

                                // Result for a saved file: application title, "  -  ", device
                                // name, three spaces, then the path.
                                appTitel += "   " + dateiPfad;
                        }
                }

                super.setTitle(appTitel);
        }
        
        
        
        /** Hier werden die Daten der Telefonbuchdatei in die KW der
         * TK-Anlage übertragen.
         */ 
        public void importPhoneBookFile(Vector telefonbuchZeilen, Vector msnNummern) throws LocalizedException{
        	
        	
        	// The first declared child info is the reference. The active child must carry the same
        	// resource name, or nothing is written.
        	EtsMdiChildInfo referenzInfo, itsInfo;
        	
        	referenzInfo = (EtsMdiChildInfo) ChildInfos[0];
        	itsInfo = (EtsMdiChildInfo) getActiveChild().getChildInfo();

        	//sicherheitshalber checken, ob wirklich das PBF auf den Wert gesetzt
        	//wurde. Wenn nicht, wird der Import abgebrochen.
        	if(itsInfo.getResourceName() != referenzInfo.getResourceName()){
            	// The cancel dialog is the only effect on a mismatch: no field changes, the title
            	// and "UsedPBX" stay as they are, and no wait cursor is shown.
            	ShowDialogs.AbbruchImportPhoneBookDatei();
        		return;
        	}
        	
        	// The cursor switch sits outside the try, but the finally block below resets it on
        	// every path after this line.
        	WaitCursor.showWait(true);           
        	try {
        	// Title and "UsedPBX" are updated only after the fill. An exception from fillPhoneBook
        	// leaves both unchanged, and the wait cursor is reset all the same.
        	fillPhoneBook(referenzInfo, telefonbuchZeilen, msnNummern);
        	
            // Passing the title resource makes no difference, because the setTitle override
            // rebuilds the title from the active child anyway.
            setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));
            // The name stored as "UsedPBX" is the resource text under the reference resource name
            // with "PBX" appended.
            String pbfName = ResUtil.ReadString(AppGlobals.appResource, referenzInfo.getResourceName()+"PBX");
            
            ResUtil.WriteString(AppGlobals.appProperties, "UsedPBX", pbfName);
        	} finally {
        	WaitCursor.showWait(false);
        	}
        }
        
        /** 
         * Hier werden (nur) die aus der COMmanager-Datei gelesenen gemeinsamen
         * Einträge verteilt. Sämtliche andere Daten bleiben unverändert.
         */  
        public void importCsvCOMmanderFile(Vector commanderEinträge) throws LocalizedException{
        	
        	
        	// Same guard as the phone-book import: the active child must match the reference child
        	// info at index 0.
        	EtsMdiChildInfo referenzInfo, itsInfo;
        	
        	referenzInfo = (EtsMdiChildInfo) ChildInfos[0];
        	itsInfo = (EtsMdiChildInfo) getActiveChild().getChildInfo();

        	//sicherheitshalber checken, ob wirklich das PBF auf den Wert gesetzt
        	//wurde. Wenn nicht, wird der Import abgebrochen.
        	if(itsInfo.getResourceName() != referenzInfo.getResourceName()){
            	ShowDialogs.AbbruchImportPhoneBookDatei();
        		return;
        	}
        	
        	WaitCursor.showWait(true);           
            try {
        	
        	// Only the four common-entry pools are written here. Title and "UsedPBX" are updated
        	// the same way as in the full import.
        	fillCommonEntries(referenzInfo, commanderEinträge);
        	
            setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));
            String pbfName = ResUtil.ReadString(AppGlobals.appResource, referenzInfo.getResourceName()+"PBX");
            
            ResUtil.WriteString(AppGlobals.appProperties, "UsedPBX", pbfName);
            } finally {
        	WaitCursor.showWait(false);
            }
        	
        }

		/**
		 * Writes every section of the phone-book rows into the knowledge base in a fixed order:
		 * short dialling list, emergency list, common entries, VIP, Robinson, blocked and free
		 * numbers, then subscriber pages. The MSN check runs last. A cast or index failure stops
		 * it midway and leaves the earlier sections already written.
		 */
		private void fillPhoneBook(MdiChildInfo referenzInfo, 
								   Vector telefonbuchZeilen, 
								   Vector msnNummern) throws LocalizedException {
		
			// The active child's document must be a KonfigManCom; each question and pool below is
			// looked up by name in its knowledge base.
			KonfigManCom itsDoc = (KonfigManCom) getActiveChild().getDocument();
			KnowledgeBase pbfKB = itsDoc.getKnowledgeBase();
			
			
			
			String kennziffer = "";
			String minuten = "";
			
			pbfKB.getPool("TnPool");
			
			
			
			//Fill langeKw with data
			Question kwQuestion = pbfKB.getQuestion("langeKw");
			Pool p = pbfKB.getPool("langeKwPool");
			PoolMultiQuestion mlq = (PoolMultiQuestion)kwQuestion;
			MultiQuestion subQuestion;
			// The first block of telefonbuchZeilen feeds langeKw: row i goes to pool slot i, so
			// telefonbuchZeilen needs at least as many rows as the langeKwPool maximum, and each row
			// needs elements 1 and 2.
			for(int i = 0; i < p.getMaxNumElements(); i++){
				// Each langeKw slot wraps one MultiQuestion at child 0, whose children 1, 2 and 3
				// take the code, the row's element 2 and the minutes.
				subQuestion = ((MultiQuestion)((MultiQuestion)mlq.
                        									getQuestionAt(i)).
                        										getQuestionAt(0));
				
				(subQuestion.getQuestionAt(2).getAnswer()).setText(
					(String)(((Vector)telefonbuchZeilen.elementAt(i)).
						elementAt(2)));
		
					//Die Kennziffer und die Minuteninfo kommen durch "|"
					//getrennt zusammen hoch und werden getrennt in die KW
					//eingetragen. Ohne Trennzeichen bleiben beide leer.
					//
					String kennungUndMinuten = 
						(String)(((Vector)telefonbuchZeilen.elementAt(i)).
							elementAt(1));
						
					// Reset for every row, so a row without "|" never inherits the previous row's
					// code and minutes.
					kennziffer = "";
					minuten = "";
					
					// Splits at the first "|" only: "0800|15" gives code "0800" and minutes "15",
					// while "a|b|c" gives "a" and "b|c".
					if(kennungUndMinuten.indexOf("|") > -1){
						
						kennziffer = 
							kennungUndMinuten.substring(0, 
											kennungUndMinuten.indexOf("|"));
						
						minuten = kennungUndMinuten.substring
											(kennungUndMinuten.indexOf("|")+1, 
											kennungUndMinuten.length());
					}

					(subQuestion.getQuestionAt(1).getAnswer()).setText(
							kennziffer);
					
					(subQuestion.getQuestionAt(3).getAnswer()).setText(
							minuten);
			}
			
			//Fill notrufnumbers with data
			kwQuestion = pbfKB.getQuestion("notrufKw"); 
			// The same variables are reused for the emergency list, so the langeKw pool and
			// question are no longer reachable after this line.
			p = pbfKB.getPool("notrufKwPool");
			mlq = (PoolMultiQuestion)kwQuestion;
            MultiQuestion subSubQuestion;
            
            String kenn;
            
          
            		
            // Each emergency slot scans the candidate rows from the start again. Rows already
            // taken were emptied in element 1, so the scan moves on to the next unused row.
            for(int i = 0; i < p.getMaxNumElements(); i++){
                	
            	// Cleared before each slot; its value after the inner loop is not used.
            	kenn = "";
            	
                // Rows 10 to 99 of telefonbuchZeilen are the emergency candidates. Each pool slot takes
                // the first row whose number (element 1) is not empty. A slot stays untouched when
                // no such row is left.
                for(int j = 0; j < 90; j++){
                    
                        // Reads element 1 of rows 10 to 99, so telefonbuchZeilen must hold at
                        // least 100 rows; the reader always supplies 1210.
                        kenn = (String)(((Vector)telefonbuchZeilen.elementAt(10 + j)).
                                        						elementAt(1));
                        
                        if( kenn.equals("") ){
                        	continue;
                        }
                        
                        // The slot's short number is its own index as text, e.g. slot 3 gets "3",
                        // whatever row number the entry came from.
                        subSubQuestion = ((MultiQuestion)mlq.getQuestionAt(i));
                        	/* kurze Rufnummer */
		                subSubQuestion.getQuestionAt(0).getAnswer().setText(
		                                "" + i );
		                /* Telefonbuch Kuerzel */
		                subSubQuestion.getQuestionAt(1).getAnswer().setText(
		                                (String) (((Vector) telefonbuchZeilen.
		                                           elementAt(10 + j)).
		                                          elementAt(0)) );
				        // Eintrag als übernommen markieren, damit er nicht erneut verwendet wird
				        ((Vector)telefonbuchZeilen.elementAt(10 + j)).setElementAt("", 1);				                                    
				                                    
				         // Telefonbuchnummer                                 
				        subSubQuestion.getQuestionAt(2).getAnswer().setText(
				                        kenn );
				        // Dialog
				        subSubQuestion.getQuestionAt(3).getAnswer().setText(
				                        (String) (((Vector) telefonbuchZeilen.
				                                   elementAt(10 + j)).
				                                  elementAt(2)) );
				                                  
				        
				        // One row per slot. Without the break a single slot would be overwritten
				        // by every remaining candidate and use them all up.
				        break;                      
                }
            } 
            
            //Fill gemeinsame Einträge with data
            //
            PoolMultiQuestion questionGemEin600 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw600");
			// All four common-entry questions are filled in one loop, driven by the 600 pool's
			// maximum only.
			PoolMultiQuestion questionGemEin700 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw700");
			PoolMultiQuestion questionGemEin800 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw800");
			PoolMultiQuestion questionGemEin900 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw900");
			
			// Each block is 100 rows apart, so the loop stays inside its block only while this
			// maximum is at most 100. Elements 1 and 2 fill questions 1 and 2, and element 0 is
			// ignored.
			int poolLimit = pbfKB.getPool("gemeinsameKw600Pool").
                					getMaxNumElements();

			// For i = 5 the rows are 745, 845, 945 and 1045, one for each of the 600, 700, 800 and
			// 900 questions.
			for(int i = 0; i < poolLimit; i++){
				MultiQuestion subQuestionGemEin600 = 
								(MultiQuestion)questionGemEin600.
                    								getQuestionAt(i);
                    								
				(subQuestionGemEin600.getQuestionAt(1).getAnswer()).setText(
                        (String) (((Vector) telefonbuchZeilen.elementAt(740 + i)).
                                        								elementAt(1)));
                (subQuestionGemEin600.getQuestionAt(2).getAnswer()).setText(
                        (String) (((Vector) telefonbuchZeilen.elementAt(740 + i)).
                                        								elementAt(2)));
                                        								
                // Slot i of the 700 question reads row 840 + i, so both pools must allow at least
                // poolLimit slots.
                MultiQuestion subQuestionGemEin700 = 
								(MultiQuestion)questionGemEin700.
                    								getQuestionAt(i);
                                        								
                (subQuestionGemEin700.getQuestionAt(1).getAnswer()).setText(
                        (String) (((Vector) telefonbuchZeilen.elementAt(840 + i)).
                                        								elementAt(1)));
                (subQuestionGemEin700.getQuestionAt(2).getAnswer()).setText(
                        (String) (((Vector) telefonbuchZeilen.elementAt(840 + i)).
                                        								elementAt(2)));
                                        								
                // Slot i of the 800 question reads row 940 + i.
                MultiQuestion subQuestionGemEin800 = 
					(MultiQuestion)questionGemEin800.getQuestionAt(i);
                    								
	            (subQuestionGemEin800.getQuestionAt(1).getAnswer()).setText(
	                    (String) (((Vector) telefonbuchZeilen.elementAt(940 + i)).
	                                    								elementAt(1)));
	            (subQuestionGemEin800.getQuestionAt(2).getAnswer()).setText(
	                    (String) (((Vector) telefonbuchZeilen.elementAt(940 + i)).
	                                    								elementAt(2)));
	            
	            // Slot i of the 900 question reads row 1040 + i; the last block runs up to row
	            // 1139 before the VIP rows.
	            MultiQuestion subQuestionGemEin900 = 
					(MultiQuestion)questionGemEin900.getQuestionAt(i);
					
	            (subQuestionGemEin900.getQuestionAt(1).getAnswer()).setText(
	                    (String) (((Vector) telefonbuchZeilen.elementAt(1040 + i)).
	                                    								elementAt(1)));
	            (subQuestionGemEin900.getQuestionAt(2).getAnswer()).setText(
	                    (String) (((Vector) telefonbuchZeilen.elementAt(1040 + i)).
	                                    								elementAt(2)));
			}
			
			
			//Fill alle VIP-Übersprung-Rufnummern mit data
			PoolMultiQuestion vipQuestion = (PoolMultiQuestion) 
											pbfKB.getQuestion("vip");
			Pool vipPool = pbfKB.getPool("vipPool");
			// VIP rows start at 1140 and the Robinson block at 1160, so this loop reads within its
			// own rows while the pool maximum is at most 20.
			poolLimit = vipPool.getMaxNumElements();
			for(int i = 0; i < poolLimit; i++){
				    
				MultiQuestion subQuestionVip;
				// Like the common entries, elements 1 and 2 of each VIP row go to questions 1 and
				// 2.
				subQuestionVip = (MultiQuestion)vipQuestion.getQuestionAt(i);

				(subQuestionVip.getQuestionAt(1).getAnswer()).setText
						((String)(((Vector)telefonbuchZeilen.elementAt(1140 + i)). 
													elementAt(1)));

				(subQuestionVip.getQuestionAt(2).getAnswer()).setText
						((String)(((Vector)telefonbuchZeilen.elementAt(1140 + i)).
													elementAt(2)));
			}
			
			//Fill Robinson numbers with data
			PoolMultiQuestion robinsonQuestion = 
				(PoolMultiQuestion) pbfKB.getQuestion("robinson");
			Pool robinsonPool = pbfKB.getPool("robinsonPool");
			
			// Robinson rows 1160 up to 1169 lie before the blocked-number rows at 1170, which
			// leaves room for ten slots.
			poolLimit = robinsonPool.getMaxNumElements();
			for(int i = 0; i < poolLimit; i++){
				    
				MultiQuestion subQuestionRobinson = 
					(MultiQuestion) robinsonQuestion.getQuestionAt(i);

				(subQuestionRobinson.getQuestionAt(1).getAnswer()).setText
						((String)(((Vector)telefonbuchZeilen.elementAt(1160 + i)). 
													elementAt(1)));

				(subQuestionRobinson.getQuestionAt(2).getAnswer()).setText
						((String)(((Vector)telefonbuchZeilen.elementAt(1160 + i)).
													elementAt(2)));
			}
			
			//Fill Sperrziele with data
			PoolMultiQuestion sperrQuestion = 
				(PoolMultiQuestion) pbfKB.getQuestion("sperr");
			Pool sperrPool = pbfKB.getPool("sperrPool");
			
			// Blocked numbers use rows from 1170, before the free-number block at 1190; only
			// element 1 is copied.
			poolLimit = sperrPool.getMaxNumElements();
			for(int i = 0; i < poolLimit; i++){
			
				MultiQuestion subQuestionSperr = 
					(MultiQuestion) sperrQuestion.getQuestionAt(i);

				(subQuestionSperr.getQuestionAt(1).getAnswer()).
						setText((String)(((Vector)telefonbuchZeilen.
								elementAt(1170 + i)).elementAt(1)));
			}
			
			//Fill Freiziele with data
			PoolMultiQuestion freiQuestion = 
				(PoolMultiQuestion) pbfKB.getQuestion("frei");
			Pool freiPool = pbfKB.getPool("freiPool");
			
			// Free numbers read rows from 1190. The last row the reader supplies is 1209, so a
			// pool maximum above 20 would run past the end.
			poolLimit = freiPool.getMaxNumElements();
			for(int i = 0; i < poolLimit; i++){
			
				MultiQuestion subQuestionFrei = 
					(MultiQuestion) freiQuestion.getQuestionAt(i);

				(subQuestionFrei.getQuestionAt(1).getAnswer()).
						setText((String)(((Vector)telefonbuchZeilen.
								elementAt(1190 + i)).elementAt(1)));
			}
			
			
			//Fill alleTeilnehmerSeite with data
			PoolMultiQuestion alleTeilnSeite = (PoolMultiQuestion) 
								pbfKB.getQuestion("alleTeilnehmerSeite");
			pbfKB.getPool(alleTeilnSeite.getPoolName());
			// The same TnPool drives both the page filling and the MSN check below.
			Pool tnPool = pbfKB.getPool("TnPool"); 
			
			
			
			// Subscriber i's page is child 1 of page question i. It is filled only when the
			// subscriber's number occurs among the MSNs.
			for(int i = 0; i < tnPool.size(); i++){
				//Es muss jetzt die Liste der MSN-Nummern durchlaufen werden. 
				//Der Index j zeigt hierbei an, wo eine Übereinstimmung 
				//gefunden wurde. Die Vergleichs-Strings
				//werden dabei nach dem String, der die interne Rufnummer 
				//identifiziert, durchsucht.
				//
				boolean internFound = false;
				// j keeps the last matching MSN index, because the loop does not stop at the first
				// hit. For a number listed at MSN positions 2 and 5, block 5 is used.
				int j = -1;
				
				for(int k = 0; k < msnNummern.size(); k++){
					// Compares the subscriber's first answer text with the MSN string exactly, so
					// "07" does not match "7". Blank MSNs became "0" and match only a subscriber
					// numbered "0".
					if(tnPool.elementAt(i).getAnswerAt(0).getText().
							equals(msnNummern.elementAt(k))){
						
						internFound = true;
						j = k; 
					}
				}
				if(internFound){
					MultiQuestion multiQ;
					PoolMultiQuestion mll;
					
					// Entries 0 to 19 of the subscriber's page get one 20-row block each.
					mll = (PoolMultiQuestion)((MultiQuestion)alleTeilnSeite.getQuestionAt(i)).getQuestionAt(1);
					
					for(int k = 0; k < 20; k++){
					
						multiQ = (MultiQuestion)mll.getQuestionAt(k);
						// MSN index j selects rows 100 + 20·j onward: j = 3 reads rows 160 to 179,
						// and j = 31 reaches row 739.
						String bezeichnung = 
							(String)((Vector)(telefonbuchZeilen.
									elementAt(100 + j*20 + k))).
							elementAt(0);
						String rufnummer = 
							(String)((Vector)(telefonbuchZeilen.
									elementAt(100 + j*20 + k))).
							elementAt(1);
						String intern = 
							(String)((Vector)(telefonbuchZeilen.
									elementAt(100 + j*20 + k))).
							elementAt(2);
						
						Answer q = multiQ.getQuestionAt(0).getAnswer();
	       				// Each value is written only if the answer's checkText accepts it. A
	       				// rejected value leaves that field's previous text in place, without any
	       				// message.
	       				if(q.checkText(bezeichnung))
							q.setText(bezeichnung);
	       				
	       				q = multiQ.getQuestionAt(1).getAnswer();
	       				if(q.checkText(rufnummer))
							q.setText(rufnummer);
	       				
	       				q = multiQ.getQuestionAt(2).getAnswer();
	       				if(q.checkText(intern))
							q.setText(intern);
					}
				}
			} 
			
			
			//Test integrity of contents in msnNummern
			//
			Hashtable referenzHash = new Hashtable(37);
			// Collects every MSN that no subscriber owns. Duplicates in the MSN list are listed
			// once for each occurrence.
			Vector referenzVector = new Vector();
			String nichtEinbindbareMSNs = "";
			ReferenzQuestion rQuestion;
				
			for(int i = 0; i < tnPool.size(); i++){
				
				// The key set holds each subscriber's first reference answer text, so matching is
				// again by exact string.
				rQuestion = ((ReferenzQuestion)tnPool.elementAt(i));
					String intVergleichsString = 
						rQuestion.getRefQuestionAt(0).getAnswer().getText();
					
					referenzHash.put(intVergleichsString, 
						intVergleichsString);
				}
			
			// Only the first tnPool.size() MSN entries are checked, one for each subscriber.
			for(int i = 0; i < tnPool.size(); i++){
				if(null == referenzHash.get(msnNummern.elementAt(i))){
					// Values below 10 are never reported. The "0" that replaced each blank MSN is
					// skipped the same way.
					if(Integer.parseInt((String)msnNummern.elementAt(i)) >= 10)
					referenzVector.addElement(msnNummern.elementAt(i));
				}
			}	
				
			// Message layout: the "noMSNImport_Text" resource, then one "MSN:=" line for each
			// unmatched number.
			nichtEinbindbareMSNs = ResUtil.ReadString(AppGlobals.appResource, "noMSNImport_Text");
			for(int i = 0; i < referenzVector.size(); i++){
				nichtEinbindbareMSNs += ("\n" + "MSN:=" + 
					referenzVector.elementAt(i));
			}
			if(referenzVector.size() > 0){
				// The dialog appears only when at least one MSN could not be placed; the imported
				// data stays written either way.
				ShowDialogs.ImportUnvollstaendig(nichtEinbindbareMSNs);
			} 	  
			
				  					
		}
		
		
		/**
		 * commonEntries rows come from the 400-row file: element 0 fills question 1 and element 1
		 * fills question 2 of each slot.
		 */
		private void fillCommonEntries(MdiChildInfo referenzInfo, 
								   Vector commonEntries) throws LocalizedException {
		
			KonfigManCom itsDoc = (KonfigManCom) getActiveChild().getDocument();
			KnowledgeBase pbfKB = itsDoc.getKnowledgeBase();
			
			
			//Fill gemeinsame Einträge with data
            //
            PoolMultiQuestion questionGemEin600 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw600");
			PoolMultiQuestion questionGemEin700 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw700");
			PoolMultiQuestion questionGemEin800 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw800");
			PoolMultiQuestion questionGemEin900 = 
				(PoolMultiQuestion) pbfKB.getQuestion("gemeinsameKw900");
			
			// The 600 pool's maximum drives all four blocks, which sit at rows 0, 100, 200 and
			// 300.
			int poolLimit = pbfKB.getPool("gemeinsameKw600Pool").
                					getMaxNumElements();

			// For i = 7 the rows are 7, 107, 207 and 307. No other knowledge-base question is
			// touched.
			for(int i = 0; i < poolLimit; i++){
				MultiQuestion subQuestionGemEin600 = 
								(MultiQuestion)questionGemEin600.
                    								getQuestionAt(i);
                    								
				(subQuestionGemEin600.getQuestionAt(1).getAnswer()).setText(
                        (String) (((Vector) commonEntries.elementAt(0 + i)).
                                        								elementAt(0)));
                (subQuestionGemEin600.getQuestionAt(2).getAnswer()).setText(
                        (String) (((Vector) commonEntries.elementAt(0 + i)).
                                        								elementAt(1)));
                                        								
                // Slot i of the 700 question reads row 100 + i of the common-entry file.
                MultiQuestion subQuestionGemEin700 = 
								(MultiQuestion)questionGemEin700.
                    								getQuestionAt(i);
                                        								
                (subQuestionGemEin700.getQuestionAt(1).getAnswer()).setText(
                        (String) (((Vector) commonEntries.elementAt(100 + i)).
                                        								elementAt(0)));
                (subQuestionGemEin700.getQuestionAt(2).getAnswer()).setText(
                        (String) (((Vector) commonEntries.elementAt(100 + i)).
                                        								elementAt(1)));
                                        								
                // Slot i of the 800 question reads row 200 + i.
                MultiQuestion subQuestionGemEin800 = 
					(MultiQuestion)questionGemEin800.getQuestionAt(i);
                    								
	            (subQuestionGemEin800.getQuestionAt(1).getAnswer()).setText(
	                    (String) (((Vector) commonEntries.elementAt(200 + i)).
	                                    								elementAt(0)));
	            (subQuestionGemEin800.getQuestionAt(2).getAnswer()).setText(
	                    (String) (((Vector) commonEntries.elementAt(200 + i)).
	                                    								elementAt(1)));
	            
	            // Slot i of the 900 question reads row 300 + i, up to the file's last row, 399.
	            MultiQuestion subQuestionGemEin900 = 
					(MultiQuestion)questionGemEin900.getQuestionAt(i);
					
	            (subQuestionGemEin900.getQuestionAt(1).getAnswer()).setText(
	                    (String) (((Vector) commonEntries.elementAt(300 + i)).
	                                    								elementAt(0)));
	            (subQuestionGemEin900.getQuestionAt(2).getAnswer()).setText(
	                    (String) (((Vector) commonEntries.elementAt(300 + i)).
	                                    								elementAt(1)));
			}
				  					
		}

        /** Druckt ein PBF-Dokument aus.
         *  Die zu druckenden Seiten und Teilnehmer werden über
         *  Checkbox-Dialoge ausgewählt.
         ***/               
    public boolean printDocument(){
    
        // Stays false unless a print job actually ran and the document reported success.
        boolean printJobDone = false;
        EtsMdiDocument itsDoc;
        KonfigManCom itsConfigDoc;
        KnowledgeBase kb;
            
        Vector teilnehmerListe = new Vector();
        
        // The active child's document must be a KonfigManCom; its print info list supplies the
        // page entries.
        itsDoc = getActiveChild().getDocument();
        itsConfigDoc = (KonfigManCom) itsDoc;
        
        // The returned Vector is changed directly below: pages that are not chosen are removed
        // from it.
        Vector seitenListe = itsConfigDoc.getPrintInfoList();
        
        kb = itsConfigDoc.getKnowledgeBase();
        
        Pool tnPool = null; 
		String teilnSeitenTitel = "";
		int phoneBookNumbers = 0;
		
		boolean sortNeeded = false;			
			
        // If the pool or page title cannot be read, an error is shown and printing goes on. The
        // pool stays null, with zero subscribers and an empty title.
        try{
        	tnPool = kb.getPool("TnPool");
        	phoneBookNumbers = tnPool.size();
        	teilnSeitenTitel = kb.getQuestion("alleTeilnehmerSeite").
        											getInfo().Name;
        }catch(Exception e) {
        	ShowExceptions.ErrorTNCount(false);
        }
             
             	
        /* CB-Liste zum Zusammenstellen der druckbaren Seiten.
         * Die Teilnehmerseite wird als eine Seite angehängt.
         */
        /** ------ Beginn der Auswahl-Box für die druckenden Seiten-Ansicht
        														-------------*/
                															
		if(1 < seitenListe.size()){
                 
            //Create Customizer Box for Pbf Print Choice Dialog    
            Box pbfPrintBox = Box.createVerticalBox();
            // The page dialog appears only when the document lists more than one page. Otherwise
            // no subscriber is added and only the page list is printed.
            String printFileLabel = ResUtil.ReadString(AppGlobals.appResource, 
                "PrintFileLabel");
            
            
            JLabel printFileText;
            
            // The dialog's heading lines come from resources "PrintFileText1" up to
            // "PrintFileText" plus this count.
            int length = ResUtil.ReadInt(AppGlobals.appResource, "PrintFileNumLines");
            
            for (int ii = 1;ii<=length;ii++) {
                String nt = ResUtil.ReadString(AppGlobals.appResource, "PrintFileText"+ii);
                printFileText = new JLabel(nt);
                printFileText.setForeground(UIManager.getColor("Button.foreground"));
                pbfPrintBox.add(printFileText);
            }
            
            
            // One box per page plus a last one for the subscriber page, all checked at first.
            javax.swing.JCheckBox seitenCheckBoxen[] = new javax.swing.JCheckBox[seitenListe.size()+1];
            
            for (int i = 0; i < seitenCheckBoxen.length-1; i++){

				String ch = seitenListe.elementAt(i).toString();
				seitenCheckBoxen[i] = new javax.swing.JCheckBox(ch, true);
				
            }
            
            seitenCheckBoxen[seitenListe.size()] = new javax.swing.JCheckBox(teilnSeitenTitel, true);
            
            for (int ii = 0; ii<seitenCheckBoxen.length; ii++)
                pbfPrintBox.add(seitenCheckBoxen[ii]);
            
            // Show Custom Choice Dialog
            int returnVal = ShowDialogs.DruckDialog(pbfPrintBox, 
            										printFileLabel);
            // Any result other than 0 leaves the dialog and returns true without printing.
            if (returnVal != 0)
            	return true;
            
            // Nur die gewählten Seiten bleiben in der Seitenliste
            
            for (int j = seitenCheckBoxen.length-1-1; j >= 0; j--) {
            	// Walks backwards over the page boxes, so each removal shifts only entries already
            	// visited. Keeping any page below index 4 asks for sorting later; index 4 and up
            	// never do.
            	if  (!seitenCheckBoxen[j].isSelected())
                	seitenListe.removeElementAt(j);
                else
                	if(j < 4) //nur Kurzbundwahlliste (Index4) bedeutet nicht
                		//sortieren!
                		sortNeeded = true;
                	
            }
            
            int seitenAnzahl = 	itsDoc.getPrintInfoList().size();	
            
            for (int k = 0; k < phoneBookNumbers; k++) 
            {				
            	// A checked subscriber box adds every subscriber index as a string, "0" up to
            	// count minus one.
            	if(seitenCheckBoxen[seitenAnzahl].isSelected())
                	teilnehmerListe.addElement(Integer.toString(k));   
            } 
        }
        
        if (teilnehmerListe.size() > 0) {
            
			// One box per subscriber, labelled "<first reference answer>: <second reference
			// answer>", all unchecked.
			javax.swing.JCheckBox teilnehmerCheckBoxen[] = 
				new javax.swing.JCheckBox[phoneBookNumbers];

			
            for (int l = 0; l < phoneBookNumbers; l++) {
                ReferenzQuestion q = 
                	(ReferenzQuestion)tnPool.elementAt(
                    	Integer.parseInt((String) (teilnehmerListe.elementAt(l))));
                
                String tnName = 
					q.getRefQuestionAt(0).getAnswer().
														getText() + ": ";					
				tnName += q.getRefQuestionAt(1).
									getAnswer().getText();
								        
                teilnehmerCheckBoxen[l] = 
                	new javax.swing.JCheckBox(tnName, false);
                }
            
           // The dialog result decides the list: 2 or negative cancels, 0 keeps only the checked
           // subscribers, and any other value keeps them all.
           int callback = ShowDialogs.ShowPrintableTNs(teilnehmerCheckBoxen, 
			    				ResUtil.ReadString(AppGlobals.appResource, "printableTNsTitel"), 
								phoneBookNumbers);
			
            if (callback == 2 || callback < 0) {
                return false;
            }
            
            Vector gewaehlteTeilnehmer; 
            	gewaehlteTeilnehmer = new Vector();
            // Indexes are stored as strings, the same form the full list above uses.
            if (callback == 0) {
                for (int l = 0; l < phoneBookNumbers; l++) {
                    if(teilnehmerCheckBoxen[l].isSelected())
                        gewaehlteTeilnehmer.addElement(Integer.toString(l));   
                }
            teilnehmerListe = gewaehlteTeilnehmer;
        	}
        	
        } //if(teilnehmerListe.size() > 0) -> auswahlbox für phB
        
        /************** Beginn der Sortier-Dialogbox-Anzeige ************/
    	
    	int sortierenErwünscht = 0;
    	
    	if(((teilnehmerListe.size() > 0) || sortNeeded)){
    		
    		// Asked only when subscribers are to be printed or a page below index 4 was kept. -1
    		// cancels; any other answer goes to the document's print call.
    		sortierenErwünscht = ShowDialogs.printTN_Sorted_Dialog();
    		
    		if (sortierenErwünscht == -1)
    			return false;
    			
    	}

   /**
    * Hier erfolgt jetzt der Druckvorgang der zusammengestellten Daten.
    */
    if(seitenListe.size()+teilnehmerListe.size() > 0) {
        // Ziel und/oder Papiereinzug abfragen
        String printLabel = AppGlobals.appResource.getString("PrintJobLabel");

        PrintJob pj;			// abstract

		// The AWT print dialog returns null when no job is obtained, for example when it is
		// cancelled.
		pj = Toolkit.getDefaultToolkit().
					getPrintJob(this, printLabel, null);

        if (null != pj) {
            WaitCursor.showWait(true);

            // The document prints both lists in one job. The result of its own print call is what
            // this method returns.
            printJobDone = 
            	itsConfigDoc.printDocument(pj, seitenListe, 
            			teilnehmerListe, sortierenErwünscht);
            	
            // The job is ended and the wait cursor cleared right after the document's print call
            // returns.
            pj.end();
            WaitCursor.showWait( false);
        } else {
        	// With no print job nothing is printed, and printJobDone stays false.
        	ShowDialogs.keinDruckGefundenDialog();
        }
    }
    
    // Also false when both lists are empty, because no job is then requested.
    return printJobDone;
    
    }                                               

    
    public boolean saveChild(){
    	

    	EtsMdiChildInfo referenzInfo = 
    			(EtsMdiChildInfo) ChildInfos[0];
	   	// Children with a resource name other than the reference are saved at once. Only
	   	// reference-type children get the duplicate check.
	   	MdiChild modChild = getActiveChild();
    	
    	//sicherheitshalber checken, ob wirklich das PBF auf den Wert gesetzt
    	//wurde. 
    	if(	((EtsMdiChildInfo) (modChild.getChildInfo())).
    			getResourceName() != 
    				referenzInfo.getResourceName()){

			// Saving is passed to the base class; its result is returned unchanged.
			boolean gespeichert = super.saveChild();
			
			// All four explorer classes have their static furtherInfosLoaded flag cleared after
			// each save, on this path and on the one below.
			COMBASICExplorer.furtherInfosLoaded = false;
			COMP4410Explorer.furtherInfosLoaded = false;
	        COMP2206Explorer.furtherInfosLoaded = false;
	        COMP2204Explorer.furtherInfosLoaded = false;
			
    		return gespeichert;
    							
    	}
    	
    	//Prüfen, ob die Notruf-KW-Einträge Duplikate besitzen!
    	
    	KonfigManCom itsDoc = (KonfigManCom) modChild.getDocument();
		KnowledgeBase pbfKB = itsDoc.getKnowledgeBase();
    	Pool itsPool = null;
        PoolMultiQuestion actualQuestion = null;
    	MultiQuestion mqz1;
    	int itsNumElements = 0;
    	
    	// If the emergency pool or question is missing, the count stays 0, the duplicate loop is
    	// skipped, and an error is shown only in debug mode.
    	try {
                                        
    		itsPool = pbfKB.getPool("notrufKwPool");
            actualQuestion = (PoolMultiQuestion)pbfKB.getQuestion("notrufKw");
            
            itsNumElements = itsPool.getMaxNumElements();                  
                                                        
        } catch (Exception e) {
                
        	if(AppGlobals.isDebugMode){
				ShowExceptions.ErrorNotrufPool(false);
        	}
                
        }

    	Vector duplz = new Vector();
        // Each slot is compared with the later slots only, and at most one duplicate is recorded
        // per slot. Texts A, B, A, A record "A" from slot 0 and "A" again from slot 2.
        for(int z1 = 0; z1 < itsNumElements; z1++){
        	mqz1 = (MultiQuestion)actualQuestion.getQuestionAt(z1);
            for(int z2 = z1+1; z2 < itsNumElements; z2++){
                String aktText = mqz1.getQuestionAt(1).getAnswer().getText();
                String aktText2 = ((MultiQuestion)actualQuestion.getQuestionAt(z2)).
                                                getQuestionAt(1).getAnswer().
                                                    getText();
                // Only a null text is skipped. Two slots with the same empty text count as a
                // duplicate like any other.
                if(aktText != null && aktText.equals(aktText2)){
                    duplz.addElement(aktText);
                    break;
                }
            }
        }
        if(duplz.size() > 0 ){
            // The message is the "DoppelteNotrufnummernKWs" text, then one line for each recorded
            // duplicate.
            String addInfo = ResUtil.ReadString(AppGlobals.appResource, "DoppelteNotrufnummernKWs") + "\n";
            for(int y = 0; y < duplz.size(); y++)
                            addInfo += duplz.elementAt(y) + "\n";

            ShowDialogs.DoppelteNotrufnummernKWs(addInfo);
        }

		// The save runs after the duplicate dialog call, whether or not duplicates were found.
		boolean erg = super.saveChild();
		
		COMBASICExplorer.furtherInfosLoaded = false;
		COMP4410Explorer.furtherInfosLoaded = false;
        COMP2206Explorer.furtherInfosLoaded = false;
        COMP2204Explorer.furtherInfosLoaded = false;
        

		 return erg;
    	
    }
    
    public TnZuDectSeriennrZuordnung getTnZuDectSeriennrZuordnung(){
    	
    	// Returns the instance created in the constructor; the same object is returned on every
    	// call.
    	return tnZuDectSeriennrZuordnung;
    }
	
}
