package cris.icms.ntes.ima;

public class NameFormatter {

    /**
     * This function will do title case for any word
     * @param s String
     * @return String formatted
     */
    public static String toTitleCase(String s) {

        if(s.length() == 0){
            return "";
        }

        String nString = ""+Character.toUpperCase(s.charAt(0));

        for(int i=1; i< s.length(); i++) {

            if(s.charAt(i-1) == ' '){
                nString = nString + Character.toUpperCase(s.charAt(i));
            }else{
                nString = nString + Character.toLowerCase(s.charAt(i));
            }

        }

        return nString;

    }
}
