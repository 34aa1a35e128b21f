/*
 * Sorts articles so that names starting with "K-Rabatt" (ignoring case) come last, then by course
 * (Gang) and seat (Sitz) compared as numbers, with null or empty counted as 0. Within equal course
 * and seat, a child item (non-zero parent temp ID) is placed next to its parent by comparing temp
 * IDs, and side dishes come after their parent. Any exception, such as a non-numeric course, makes
 * the comparison return 0.
 */
package com.midanor.pos.pospromorder1;

import java.util.Comparator;

public class MyArtikelComparator implements Comparator<Cl_DB_AllKlassen.ArtikelTable> {

    @Override
    public int compare(Cl_DB_AllKlassen.ArtikelTable o1, Cl_DB_AllKlassen.ArtikelTable o2) {
        try
        {
            if(o1.getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())){
                return o2.getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()) ? 0 : 1;
            }
            if(o2.getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())){
                return -1;
            }

            String g1 = o1.getGang();
            if(g1 == null || (g1 != null && g1.length() == 0)){
                g1 = "0";
            }
            String g2 = o2.getGang();
            if(g2 == null || (g2 != null && g2.length() == 0)){
                g2 = "0";
            }




            // Example: Gang "2" against an empty Gang gives 2 against 0, so o1 sorts after o2.
            Long gang1 = Long.valueOf(g1);
            Long gang2 = Long.valueOf(g2);

            String s1 = o1.getSitz();
            if(s1 == null || (s1 != null && s1.length() == 0)){
                s1 = "0";
            }
            String s2 = o2.getSitz();
            if(s2 == null || (s2 != null && s2.length() == 0)){
                s2 = "0";
            }

            Long sitz1 = Long.valueOf(s1);
            Long sitz2 = Long.valueOf(s2);

            int comparison1 = gang1.compareTo(gang2);
            int comparison2 = sitz1.compareTo(sitz2);

            if(comparison1 != 0)
            {
                return comparison1;
            }

            if(comparison2 != 0)
            {
                return comparison2;
            }

            Long temp1 = o1.getTempID();
            Long temp2 = o2.getTempID();

            Long pahrent1 = o1.getPahrentTempID();
            Long pahrent2 = o2.getPahrentTempID();

            //Wenn beide KossArtikel
            if(pahrent1 == 0 && pahrent2 == 0){
                // Two top-level items keep the order of their temp IDs.
                return temp1.compareTo(temp2);
            }

            //Wenn einer unten KochArtikel und einer KossArtikel
            if(pahrent1 == 0 && pahrent2 != 0){

                // A top-level item is compared with the child's parent ID; for example, temp 5
                // against a child whose parent is 7 gives a negative result. If o2 belongs to o1,
                // -1 is returned only when o2 is a side dish and o1 is not.
                if (!temp1.equals(pahrent2)){
                    return temp1.compareTo(pahrent2);
                }else{
                    if(o2.getIsBeilage() && !o1.getIsBeilage()){
                        return -1;
                    }
                }


            }else if(pahrent1 != 0 && pahrent2 == 0){

                if (!pahrent1.equals(temp2)){
                    return pahrent1.compareTo(temp2);
                }else{
                    if(o1.getIsBeilage() && !o2.getIsBeilage()){
                        return 1;
                    }
                }

            }







        } catch(Exception e){}

        // Also reached when both items are children, or when a parent and its own child are not
        // ordered by the side-dish rule.
        return 0;
    }
}
