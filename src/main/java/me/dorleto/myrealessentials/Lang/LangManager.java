/*
 * Holds the active language code and the message tables. The category loaders register
 * per-category maps in requester and langSel, and UnpackTexts copies the active language's
 * categories into the public fields commands read. LoadLang and Reload run SelectLang before any
 * file loads, because ES and EN check lang to decide whether to register. They unpack last, so the
 * fields point at the freshly built maps.
 */
package me.dorleto.myrealessentials.Lang;

import java.util.HashMap;

import me.dorleto.myrealessentials.MyRealEssentials;

public class LangManager {

    /**
     * Language code to category to message key to text; every loader stores the same requester
     * object here.
     */
    public static HashMap<String, HashMap<String,HashMap<String, String>>> langSel = new HashMap<>();
    /**
     * Category name to its message map. It is shared across languages, so the latest loader for a
     * category replaces its entry.
     */
    public static HashMap<String, HashMap<String, String>> requester = new HashMap<>();

    public static HashMap<String, String> godTexts;
    public static HashMap<String, String> gmTexts;
    public static HashMap<String, String> generalTexts;
    public static HashMap<String, String> healTexts;
    public static HashMap<String, String> setWarpTexts;


    public static void UnpackTexts(){
        // An empty table means no loader registered anything; the fields then keep their previous
        // values, null on first load.
        if(!langSel.isEmpty()) {
            // A category missing from the table leaves its field unchanged.
            if(langSel.get(lang).containsKey("god")){
                godTexts = langSel.get(lang).get("god");
            }
            if(langSel.get(lang).containsKey("gamemode")){
                gmTexts = langSel.get(lang).get("gamemode");
            }
            if(langSel.get(lang).containsKey("general")){
                generalTexts = langSel.get(lang).get("general");
            }
            if(langSel.get(lang).containsKey("heal")){
                healTexts = langSel.get(lang).get("heal");
            }
            if(langSel.get(lang).containsKey("warpsystem")){
                setWarpTexts = langSel.get(lang).get("warpsystem");
            }
        }else {
            System.out.println("ERROR NO ENCONTRADO");
        }
    }

    /**
     * Read once when the class initializes; for example, a config value "en" becomes "EN".
     */
    public static String lang = MyRealEssentials.getPlugin(MyRealEssentials.class).getConfig().getString("Lang").toUpperCase();


    public static void LoadLang(){
        SelectLang();
        ES.Load();
        EN.Load();
        UnpackTexts();
    }

    /**
     * An unsupported code falls back as in LoadLang; only ES and EN reload a file before unpacking.
     */
    public static void Reload(){
        lang = MyRealEssentials.getPlugin(MyRealEssentials.class).getConfig().getString("Lang").toUpperCase();
        SelectLang();
        // After SelectLang, lang is ES or EN, so one branch always runs.
        switch( lang ){
            case "ES": ES.reload();break;
            case "EN": EN.reload(); break;
        }
        UnpackTexts();
    }


    private static void SelectLang(){
        switch (lang){
            case "ES":    break;
            case "EN":    break;
            // Any other code, such as "FR", is replaced by ES, so later lookups use ES.
            default: lang = "ES";
                System.out.println("\n§cERROR - Lenguaje no soportado. Para sugerir más lenguajes visita nuestro discord");
                System.out.println("§aLenguajes soportados: ES,US");
                break;
        }
    }


}
