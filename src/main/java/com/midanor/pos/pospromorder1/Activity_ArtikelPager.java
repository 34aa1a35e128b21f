/*
 * Shows the article-ordering screen for one table and waiter, both read from the extras of the
 * intent that started it. It shows two fragments either side by side, when the layout has a
 * listcontainer, or as two pages of a ViewPager switched with arrow buttons. Leaving through the
 * table button or the back key first asks the registered listener FragmentInteraction(1), then
 * calls updateTBL_Tisch with flags chosen from that answer and the table's state. The public
 * listener fields let fragments pass data to each other, so each must be assigned before its send
 * method runs. The static kellner is also read by Activity_Kunde.
 */
package com.midanor.pos.pospromorder1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Activity_ArtikelPager extends AppCompatActivity {

    public ViewPager viewPager;
    public Button tischbutton;

    /**
     * Assigned only in ViewPager mode; the arrow click handlers rely on it.
     */
    public Adapter_Pager_Artikel adapter;
    FragmentManager fm ;
    private String[] tabsTitles = {"1", "2"};

    /**
     * Static, so it holds the Wi-Fi icon view of the instance whose onCreate ran last.
     */
    public static ImageButton imageButton;

    int orientation;



    /**
     * The extras of the starting intent; it can be null when the intent carried none.
     */
    public Bundle korb;

    /**
     * Static so other screens, such as Activity_Kunde, can read the waiter, which means this
     * activity's onCreate must have run before they use it.
     */
    public static Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    public String SitzNumber ="0", GangNumber="0";

    public static String gSPrice;

    public static int threadcounter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_artikel_view_pager);


        // When there are no extras, the default-constructed objects below stay in use.
        korb = getIntent().getExtras();
        // Kellner, Tisch and TBL_TISCHE are inner classes, so each needs its own Cl_DB_AllKlassen
        // outer instance.
        kellner = (new Cl_DB_AllKlassen()).new Kellner();
        tisch = (new Cl_DB_AllKlassen()).new Tisch();
        Cl_DB_AllKlassen.TBL_TISCHE tbl_tischeIntent = (new Cl_DB_AllKlassen()).new TBL_TISCHE();

        if (korb != null) {
            // The extras keys must match the sender's spelling exactly ("Koellner", "Tisch",
            // "TBL_Tische"); if the bundle exists but lacks a key, getSerializable returns null.
            kellner = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
            tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
            tbl_tischeIntent = (Cl_DB_AllKlassen.TBL_TISCHE) korb.getSerializable("TBL_Tische");

        }
//Action Bar oben
        ActionBar ab = getSupportActionBar();
        // Shows the home element plus the custom layout set on the next line in place of the
        // default title.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.action_bar_artikel);
        imageButton = findViewById(R.id.imageViewWlanOkFls);
        // The custom view's parent is the Toolbar; zero insets let the custom layout use the bar's
        // full width.
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        Cl_MyColors myColors = new Cl_MyColors();
        //zurück zur Tischübersicht
        tischbutton = findViewById(R.id.tischNrReturnButton);
        // getColorButton returns the button to use, so the reference is reassigned from its
        // result.
        tischbutton = myColors.getColorButton(tischbutton, "tischzurueck");

        tischbutton.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     // Reloads waiter and table from the extras if either is null before they are
                     // used below.
                     if (kellner == null || tisch == null) {
                         korb = getIntent().getExtras();
                         if (korb != null) {
                             kellner = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
                             tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
                         }
                     }

                     // Requires a fragment to have set listener first. Only a positive answer
                     // leads to the branches that depend on the table's state.
                     int retn = listener.FragmentInteraction(1);
                     Cl_FragmentFunctions cl_fragmentFunctions = new Cl_FragmentFunctions(Activity_ArtikelPager.this, kellner);
                     if (retn > 0) {
                         // The second argument is 1L when the table has articles, else 0L; the
                         // third is true only when oKID is non-zero. Example: oKID 0 with 3
                         // articles gives (tisch, 1L, false, true), while oKID 7 with 0 articles
                         // gives (tisch, 0L, true, true).
                         if (tisch.getoKID() == 0) {
                             if (tisch.getArtikelnumber() > 0) {
                                 try {
                                     cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, false, true);
                                 } catch (ExecutionException e) {
                                     // Failures are only printed, so the demo check below still
                                     // runs.
                                     e.printStackTrace();
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             } else {
                                 try {
                                     cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, false, true);
                                 } catch (ExecutionException e) {
                                     e.printStackTrace();
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         } else {
                             if (tisch.getArtikelnumber() > 0) {
                                 try {
                                     cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, true, true);
                                 } catch (ExecutionException e) {
                                     e.printStackTrace();
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             } else {
                                 try {
                                     cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, true, true);
                                 } catch (ExecutionException e) {
                                     e.printStackTrace();
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }

                     } else {
                         // A non-positive answer always updates with 0L and false, whatever the
                         // table holds.
                         try {
                             cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, false, true);
                         } catch (ExecutionException e) {
                             e.printStackTrace();
                         } catch (InterruptedException e) {
                             e.printStackTrace();
                         }
                     }

                     // Only in demo mode ("1") does the screen return the table as "TischResult"
                     // and close; otherwise it stays open after the update.
                     if (kellner.getDemoVersion().equals("1")) {
                         Intent returnIntent = new Intent();
                         returnIntent.putExtra("TischResult", tisch);
                         setResult(RESULT_OK, returnIntent);
                         finish();
                     }

                 }
             }
        );




//Abmelden vom Mitarbeiter
        Button kellnerbutton =  findViewById(R.id.UserButton);
        kellnerbutton = myColors.getColorButton(kellnerbutton, "kellnertisch");
        kellnerbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent  =  new Intent(Activity_ArtikelPager.this, Activity_Start.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included,
                // so the back key cannot return here after logging off.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                finish();
            }
        });

        //Wlan icon anzeigen
        imageButton.setImageResource(R.drawable.icon_menu_android_white);
        // The red icon marks either demo mode or a waiter that is not connected; otherwise the
        // white icon set just before stays.
        if(kellner.getDemoVersion().equals("1") || !kellner.getVerbindet()) {
            imageButton.setImageResource(R.drawable.icon_menu_android_red);
        }
            tischbutton.setText(tisch.getTitel());
            kellnerbutton.setText(kellner.getKellnerName());


        // On first creation, and for the pager after a configuration change: the FragmentManager
        // restores the fragments it already held, but the ViewPager needs its adapter again.
        if (savedInstanceState == null || findViewById(R.id.listcontainer) == null) {
            FrameLayout frameLayout = findViewById(R.id.listcontainer);

            // A layout without listcontainer selects pager mode.
            if(frameLayout == null) {
                final ImageButton limageButton = findViewById(R.id.Larrowleft);
                limageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The arrows jump straight to page 0 or 1, the two pages the pager is
                        // switched between here.
                        viewPager.setCurrentItem(0);
                        adapter.notifyDataSetChanged();
                    }
                });
                final ImageButton rimageButton = findViewById(R.id.Rarrowright);
                rimageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        viewPager.setCurrentItem(1);
                        adapter.notifyDataSetChanged();
                    }
                });

                //ohne listcontainer wird per viewPager umgeschaltet
                viewPager = findViewById(R.id.pager);
                adapter = new Adapter_Pager_Artikel(Activity_ArtikelPager.this, getSupportFragmentManager(), kellner, tisch);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // i is the leftmost page that is partly visible, so while swiping from
                        // page 1 back to page 0 the arrows flip as soon as page 0 shows. This
                        // keeps only the arrow that points at the other page visible.
                        if (i == 0) {
                            limageButton.setVisibility(View.GONE);
                            rimageButton.setVisibility(View.VISIBLE);
                        } else {
                            limageButton.setVisibility(View.VISIBLE);
                            rimageButton.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Repeats the rule for the settled page, so the arrows are also right
                        // after setCurrentItem from the buttons.
                        if (i == 0) {
                            limageButton.setVisibility(View.GONE);
                            rimageButton.setVisibility(View.VISIBLE);
                        } else {
                            limageButton.setVisibility(View.VISIBLE);
                            rimageButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }else {
                // mit listcontainer werden beide Fragmente nebeneinander angezeigt
                fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The buttons fragment gets 2 and the detailscontainer; the list fragment below
                // gets 1, the listcontainer and true.
                Fragment fg1 = FragmentArtikelKnopfen.newInstance(2, kellner, tisch);
                ft.replace(R.id.detailscontainer, fg1);
                // Both transactions go on the back stack, but onBackPressed here never calls
                // super, so the back key does not pop them.
                ft.addToBackStack(null);

                ft.commit();

                /****** List *****/

                ft = fm.beginTransaction();

                Fragment fg2 = FragmentArtikelListView.newInstance(1, kellner, tisch, true );
                ft.replace(R.id.listcontainer, fg2);

                ft.addToBackStack(null);
                ft.commit();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds receives every result, so each fragment has to check
        // requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode,data);
        }
    }

    // Zurück-Taste aktualisiert den Tisch wie der Tisch-Button
    @Override
    public void onBackPressed() {


        // Same update rules as the table button, except that waiter and table are not reloaded
        // from the extras. Because super is not called, the system's default back handling never
        // runs; outside demo mode the screen stays open.
        int retn = listener.FragmentInteraction(1);
        Cl_FragmentFunctions cl_fragmentFunctions = new Cl_FragmentFunctions(Activity_ArtikelPager.this, kellner);
        if (retn > 0) {
            if (tisch.getoKID() == 0) {
                if (tisch.getArtikelnumber() > 0) {
                    try {
                        cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, false, true);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, false, true);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (tisch.getArtikelnumber() > 0) {
                    try {
                        cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, true, true);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, true, true);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            try {
                cl_fragmentFunctions.updateTBL_Tisch(tisch, 0L, false, true);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (kellner.getDemoVersion().equals("1")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("TischResult", tisch);
            setResult(RESULT_OK, returnIntent);
            finish();
        }


    }


    /**
     * Holds only the last assigned callback; the table button, the back key and SendDaten
     * dereference it unchecked, so a fragment must set it before any of them runs.
     */
    public OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
        /**
         * The label is 1 when leaving the screen and -1 from SendDaten; only the value returned
         * for 1 is used here.
         */
        int FragmentInteraction(int label);

    }


    public OnFragmentKnopfenInteractionListener fragmentKnopfenInteractionListener;

    public interface OnFragmentKnopfenInteractionListener {
        void FragmentKnopfenInteraction(long artikelgroup);

    }
    /**
     * Forwards the chosen article group to whichever fragment registered last; it must be set
     * before this call.
     */
    public void SendKnopfen(long artikelgroup) {
        fragmentKnopfenInteractionListener.FragmentKnopfenInteraction(artikelgroup);
    }

    public void SendDaten() {
        // The return value is ignored here; the call only signals the listener.
        listener.FragmentInteraction(-1);
    }

    public OnFragmentZutatenInteractionListener onFragmentZutatenInteractionListener;

    public interface OnFragmentZutatenInteractionListener {
        void FragmentZutatenInteraction(ArrayList<Cl_DB_AllKlassen.ZutatenTable> zutatenTable);

    }
    public void sendeZutaten(ArrayList<Cl_DB_AllKlassen.ZutatenTable> zutatenTable){
        // Like the other send methods, this hands the list straight to the single registered
        // listener without copying it.
        onFragmentZutatenInteractionListener.FragmentZutatenInteraction(zutatenTable);
    }

    public OnFragmentZahlungInteractionListener onFragmentZahlungInteractionListener;

    public interface OnFragmentZahlungInteractionListener {
        void FragmentZahlungInteraction(ArrayList<Cl_DB_AllKlassen.ArtikelTable> artikelTableArray);

    }
    public void sendeZahlungArtikels(ArrayList<Cl_DB_AllKlassen.ArtikelTable> artikelTableArray){
        onFragmentZahlungInteractionListener.FragmentZahlungInteraction(artikelTableArray);
    }

    public OnFragmentKundenInteractionListener onFragmentKundenInteractionListener;

    public interface OnFragmentKundenInteractionListener {
        void FragmentKundenInteraction(Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden);

    }
    public void sendeKunden(Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden){
        onFragmentKundenInteractionListener.FragmentKundenInteraction(tbl_kunden);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
