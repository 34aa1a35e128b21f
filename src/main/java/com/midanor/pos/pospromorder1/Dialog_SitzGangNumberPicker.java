/*
 * Shows a number picker from 0 to 100 that sets either the seat number or the course number kept
 * on Activity_ArtikelPager, depending on whether the given text is "Sitz". Each of the five
 * constructors stores the data of the dialog that opened the picker and sets a mode from 0 to 4.
 * After any button press the picker closes and onClick uses that mode to reopen the matching
 * article dialog with the stored data. The activity's orientation is locked while the picker is
 * open and restored on a button press or the back key.
 */
package com.midanor.pos.pospromorder1;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

public class Dialog_SitzGangNumberPicker extends Dialog implements View.OnClickListener {
    public Activity_ArtikelPager activity_artikelPager;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;
    View artikelView;
    Cl_FragmentFunctions cl_fragmentFunctions;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    int position;
    Adapter_ArtikalListView mAdapter;
    int orientation;

    public Dialog d;
    NumberPicker numberPicker;
    public Button btn_yes,btn_no;
    String title,aktuelletext,funktion;
    long artikelGroup;



    FragmentArtikelListView fragment;
    ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL>tbl_artikelArrayList;
    String SitzGang="";

    /**
     * Passed on to the article dialog that is reopened in modes 1, 2 and 4. Only the mode 0
     * constructor sets them, so the other constructors pass on the default 1.
     */
    int SitzView=1,GangView=1;

    ArrayList<String>arrayList=new ArrayList<>();
    // selects which dialog is reopened after the picker closes
    int mode=0;


    public Dialog_SitzGangNumberPicker(Activity_ArtikelPager activity_artikelPager, Cl_DB_AllKlassen.ArtikelTable artikelTable, View myView, Cl_FragmentFunctions cl_fragmentFunctions, Cl_DB_AllKlassen.Kellner kellner,
                                       ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList, int position, Adapter_ArtikalListView mAdapter, Cl_DB_AllKlassen.Tisch tisch,String sitzGang,
                                       int SitzView,int GangView){
        super(activity_artikelPager);
        this.activity_artikelPager=activity_artikelPager;
        this.artikelTable=artikelTable;
        artikelView=myView;
        this.cl_fragmentFunctions=cl_fragmentFunctions;
        this.kellner=kellner;
        this.tisch=tisch;
        this.valueList=valueList;
        this.position=position;
        this.mAdapter=mAdapter;
        SitzGang=sitzGang;
        this.SitzView=SitzView;
        this.GangView=GangView;

        mode=0;
    }

    public Dialog_SitzGangNumberPicker(Activity_ArtikelPager activity_artikelPager, String title,String sitzgang) {
        super(activity_artikelPager);
        this.activity_artikelPager = activity_artikelPager;
        this.title=title;
        SitzGang=sitzgang;
        mode=2;
    }

    public Dialog_SitzGangNumberPicker(Activity_ArtikelPager activity_artikelPager, String title,String sitzgang, long artikelgroup) {
        super(activity_artikelPager);
        this.activity_artikelPager = activity_artikelPager;
        this.title=title;
        SitzGang=sitzgang;
        this.artikelGroup=artikelgroup;
        mode=4;
    }

    public Dialog_SitzGangNumberPicker(Activity_ArtikelPager activity_artikelPager, String title, String funktion, String text, Cl_DB_AllKlassen.ArtikelTable artikelTable,
                                       ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList, int position, Adapter_ArtikalListView mAdapter, Cl_FragmentFunctions cl_fragmentFunctions,
                                       Cl_DB_AllKlassen.Kellner kellner, FragmentArtikelListView fragment,String sitzgang) {
        super(activity_artikelPager);
        this.artikelTable=artikelTable;
        this.activity_artikelPager=activity_artikelPager;
        this.title=title;
        this.aktuelletext=text;
        this.funktion=funktion;
        this.valueList=valueList;
        this.mAdapter=mAdapter;
        this.position=position;
        this.cl_fragmentFunctions=cl_fragmentFunctions;
        this.kellner=kellner;
        this.fragment=fragment;

        mode=3;
        SitzGang=sitzgang;


    }
    public Dialog_SitzGangNumberPicker(Activity_ArtikelPager activity_artikelPager, ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> arrayList, String title,String sitzgang) {
        super(activity_artikelPager);
        this.activity_artikelPager = activity_artikelPager;
        tbl_artikelArrayList=arrayList;
        this.title=title;
        SitzGang=sitzgang;

        mode=1;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sitz_gang_numberpicker);
        resetOrientation();

        TextView txt_sitzgang=(TextView)findViewById(R.id.txt_sitzgang);
        txt_sitzgang.setText(SitzGang);


        // With wrapping off, the wheel stops at 0 and 100 instead of running round from one end to
        // the other.
        numberPicker= (NumberPicker)findViewById(R.id.npr);
        numberPicker.setMaxValue(100);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);
        // The starting value comes from the activity's current seat or course number, kept as a
        // String and converted with Integer.valueOf.
        if(SitzGang.equals("Sitz")){
            numberPicker.setValue(Integer.valueOf(activity_artikelPager.SitzNumber));
        }else{
            numberPicker.setValue(Integer.valueOf(activity_artikelPager.GangNumber));
        }


        btn_yes=(Button)findViewById(R.id.btn_yes);
        // The tags, not view ids, are the keys that onClick switches on.
        btn_yes.setTag("btn_yes");
        btn_yes.setOnClickListener(this);

        btn_no=(Button)findViewById(R.id.btn_no);
        btn_no.setTag("btn_no");
        btn_no.setOnClickListener(this);

    }

    /**
     * Saves the requested orientation before locking it, so that onClick and onKeyDown can put it
     * back.
     */
    public void resetOrientation(){
        orientation=activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onClick(View v) {

        String sw=(String)v.getTag();
        switch (sw){

            case "btn_yes":
                try{
                    // The chosen number is stored back as text, for example 3 becomes "3", in the
                    // same field that onCreate read its starting value from.
                    String sitzGang= String.valueOf(numberPicker.getValue());
                    if(SitzGang.equals("Sitz")){
                        activity_artikelPager.SitzNumber= sitzGang;
                    }else{
                        activity_artikelPager.GangNumber= sitzGang;
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

                dismiss();

                break;

            // Cancel falls through to default: nothing is stored, and the steps after the switch
            // still close the picker and reopen the previous dialog.
            case "btn_no":

            default:

                break;
        }
        // Runs for every button: the orientation is restored before the next dialog opens, which
        // locks it again in its own setup. On OK, dismiss was already called in the case above.
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
        if(mode==0){
            Dialog_ArtikelNumberPicker dialog=new Dialog_ArtikelNumberPicker(activity_artikelPager,artikelTable,artikelView,cl_fragmentFunctions,kellner,valueList,position,mAdapter,tisch);
            dialog.show();
        }else if(mode==1){
            Dialog_ArtikelListView dialog=new Dialog_ArtikelListView(activity_artikelPager,tbl_artikelArrayList,title,SitzView,GangView);
            dialog.show();
        }else if(mode==2){
            Dialog_ArtikelPLU dialog=new Dialog_ArtikelPLU(activity_artikelPager,title,SitzView,GangView);
            dialog.show();
        }else if(mode==3){
            Dialog_ArtikelSetText dialog= new Dialog_ArtikelSetText(activity_artikelPager,title,funktion,aktuelletext,artikelTable,valueList,position,mAdapter,cl_fragmentFunctions,kellner,fragment);
            dialog.show();
        }else if(mode==4){
            Dialog_ArtikelSonstige dialog =new Dialog_ArtikelSonstige(activity_artikelPager,title,artikelGroup, SitzView,GangView);
            dialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key restores the orientation, but unlike the buttons it does not reopen the
        // previous dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity_artikelPager.setRequestedOrientation(orientation);
        }

        return super.onKeyDown(keyCode, event);
    }
}
