/*
 * Holds the lists a JSON service returns, one per table type, for Gson to fill. Each field's
 * @SerializedName gives the exact JSON key it is read from and written to. Gson leaves the field
 * for any key missing from a response null, so callers must null-check a getter's result before
 * iterating. Getters and setters pass the list reference through unchanged, so changes to a
 * returned list are seen by this object.
 */
package com.midanor.pos.pospromorder1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if the list element types are Serializable as
 * well.
 */
public class Cl_SerialeizableClasses implements Serializable {

    /**
     * Key names must match the service's result keys exactly, case included, and a mismatch leaves
     * the field null without any error.
     */
    @SerializedName("GET_TBL_CONFIGResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_CONFIG> GET_TBL_CONFIGResult;

    /**
     * The annotation, not the field name, decides the key, so renaming these fields does not
     * change the JSON mapping.
     */
    @SerializedName("GET_TBL_KUNDENResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> GET_TBL_KUNDENResult;

    @SerializedName("GET_TBL_TEMPResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_TEMP> GET_TBL_TEMPResult;

    @SerializedName("GET_TBL_TAXResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_TAX> GET_TBL_TAXResult;

    @SerializedName("GET_TBL_KATEGORIENResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> GET_TBL_KATEGORIENResult;

    @SerializedName("GET_TBL_ARTIKELResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> GET_TBL_ARTIKELResult;

    @SerializedName("GET_TBL_ZUTATENResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> GET_TBL_ZUTATENResult;

    @SerializedName("GET_TBL_BEILAGEResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> GET_TBL_BEILAGEResult;

    @SerializedName("GET_TBL_HAPPYHOURResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> GET_TBL_HAPPYHOURResult;

    @SerializedName("GET_TBL_TISCH_EBENEResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> GET_TBL_TISCH_EBENEResult;

    @SerializedName("GET_TBL_EBENE_DETAILSResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> GET_TBL_EBENE_DETAILSResult;

    @SerializedName("GET_TBL_PERSONALResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_PERSONAL> GET_TBL_PERSONALResult;

    @SerializedName("GET_TBL_ZAHLUNGResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> GET_TBL_ZAHLUNGResult;

    @SerializedName("GET_TBL_TISCH_SETTINGSResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> GET_TBL_TISCH_SETTINGSResult;

    @SerializedName("GET_TBL_TISCHEResult")
    private ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> GET_TBL_TISCHEResult;



    /**
     * Returns the field itself, not a copy, and null when the response had no GET_TBL_CONFIGResult
     * key.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_CONFIG> getGET_TBL_CONFIGResult() {
        return GET_TBL_CONFIGResult;
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and Gson's toJson omits null
     * fields by default.
     */
    public void setGET_TBL_CONFIGResult(ArrayList<Cl_DB_AllKlassen.TBL_CONFIG> TBL_CONFIGResult) {
        this.GET_TBL_CONFIGResult = TBL_CONFIGResult;
    }



    public ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> getGET_TBL_KUNDENResult() {
        return GET_TBL_KUNDENResult;
    }

    /**
     * The parameter name differs from the other setters, but the setter stores the reference as
     * given, just like them.
     */
    public void setGET_TBL_KUNDENResult(ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> kundenResult) {
        this.GET_TBL_KUNDENResult = kundenResult;
    }


    /**
     * As with the other getters, a missing GET_TBL_TEMPResult key yields null rather than an empty
     * list.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TEMP> getGET_TBL_TEMPResult() {
        return GET_TBL_TEMPResult;
    }

    public void setGET_TBL_TEMPResult(ArrayList<Cl_DB_AllKlassen.TBL_TEMP> TBL_TEMPResult) {
        this.GET_TBL_TEMPResult = TBL_TEMPResult;
    }


    public ArrayList<Cl_DB_AllKlassen.TBL_TAX> getGET_TBL_TAXResult() {
        return GET_TBL_TAXResult;
    }

    public void setGET_TBL_TAXResult(ArrayList<Cl_DB_AllKlassen.TBL_TAX> TBL_TAXResult) {
        this.GET_TBL_TAXResult = TBL_TAXResult;
    }



    public ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> getGET_TBL_KATEGORIENResult() {
        return GET_TBL_KATEGORIENResult;
    }

    public void setGET_TBL_KATEGORIENResult(ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> TBL_KATEGORIENResult) {
        this.GET_TBL_KATEGORIENResult = TBL_KATEGORIENResult;
    }


    /**
     * Gson reads the element type from the field's generic declaration, so each entry of the JSON
     * array becomes one TBL_ARTIKEL.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> getGET_TBL_ARTIKELResult() {
        return GET_TBL_ARTIKELResult;
    }

    public void setGET_TBL_ARTIKELResult(ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> TBL_ARTIKELResult) {
        this.GET_TBL_ARTIKELResult = TBL_ARTIKELResult;
    }

    public ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> getGET_TBL_ZUTATENResult() {
        return GET_TBL_ZUTATENResult;
    }

    public void setGET_TBL_ZUTATENResult(ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> TBL_ZUTATENResult) {
        this.GET_TBL_ZUTATENResult = TBL_ZUTATENResult;
    }


    public ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> getGET_TBL_BEILAGEResult() {
        return GET_TBL_BEILAGEResult;
    }

    public void setGET_TBL_BEILAGEResult(ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> TBL_BEILAGEResult) {
        this.GET_TBL_BEILAGEResult = TBL_BEILAGEResult;
    }

    public ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> getGET_TBL_HAPPYHOURResult() {
        return GET_TBL_HAPPYHOURResult;
    }

    public void setGET_TBL_HAPPYHOURResult(ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> TBL_HAPPYHOURResult) {
        this.GET_TBL_HAPPYHOURResult = TBL_HAPPYHOURResult;
    }

    /**
     * GET_TBL_TISCH_EBENEResult and GET_TBL_EBENE_DETAILSResult are separate keys, and one being
     * present says nothing about the other.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> getGET_TBL_TISCH_EBENEResult() {
        return GET_TBL_TISCH_EBENEResult;
    }

    public void setGET_TBL_TISCH_EBENEResult(ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> TBL_TISCH_EBENEResult) {
        this.GET_TBL_TISCH_EBENEResult = TBL_TISCH_EBENEResult;
    }

    public ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> getGET_TBL_EBENE_DETAILSResult() {
        return GET_TBL_EBENE_DETAILSResult;
    }

    public void setGET_TBL_EBENE_DETAILSResult(ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> TBL_EBENE_DETAILSResult) {
        this.GET_TBL_EBENE_DETAILSResult = TBL_EBENE_DETAILSResult;
    }


    public ArrayList<Cl_DB_AllKlassen.TBL_PERSONAL> getGET_TBL_PERSONALResult() {
        return GET_TBL_PERSONALResult;
    }

    public void setGET_TBL_PERSONALResult(ArrayList<Cl_DB_AllKlassen.TBL_PERSONAL> TBL_PERSONALResult) {
        this.GET_TBL_PERSONALResult = TBL_PERSONALResult;
    }

    public ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> getGET_TBL_ZAHLUNGResult() {
        return GET_TBL_ZAHLUNGResult;
    }

    public void setGET_TBL_ZAHLUNGResult(ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> TBL_ZAHLUNGResult) {
        this.GET_TBL_ZAHLUNGResult = TBL_ZAHLUNGResult;
    }


    public ArrayList<Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> getGET_TBL_TISCH_SETTINGSResult() {
        return GET_TBL_TISCH_SETTINGSResult;
    }

    public void setGET_TBL_TISCH_SETTINGSResult(ArrayList<Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> TBL_TISCH_SETTINGSResult) {
        this.GET_TBL_TISCH_SETTINGSResult = TBL_TISCH_SETTINGSResult;
    }



    /**
     * This returns the live list, so adding to it changes what a later toJson of this object
     * writes.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> getGET_TBL_TISCHEResult() {
        return GET_TBL_TISCHEResult;
    }

    /**
     * This closes the fifteen list fields, each of which has exactly one getter and one setter of
     * this shape.
     */
    public void setGET_TBL_TISCHEResult(ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> TBL_TISCHEResult) {
        this.GET_TBL_TISCHEResult = TBL_TISCHEResult;
    }


}
