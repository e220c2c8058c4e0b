/*
 * Maps a numeric ID-document type code to its Chinese display name; for example, 3 gives "护照".
 */
package com.brivalin.cloudhouse.utils;

public class PersonalIDOptions {
    public static String GetPersonalIDOption(int PersonalOption){
        String PersonalIDOption = "";
        // Codes 1 to 8 each have their own name. The code 9, zero, negatives and any other value
        // all fall back to "其它", so the result is never an empty string.
        switch (PersonalOption){
            case 1:{
                PersonalIDOption = "居民身份证";
                break;
            }
            case 2:{
                PersonalIDOption = "港澳台身份证";
                break;
            }
            case 3:{
                PersonalIDOption = "护照";
                break;
            }
            case 4:{
                PersonalIDOption = "户口簿";
                break;
            }
            case 5:{
                PersonalIDOption = "军官证";
                break;
            }
            case 6:{
                PersonalIDOption = "组织机构代码";
                break;
            }
            case 7:{
                PersonalIDOption = "营业执照";
                break;
            }
            case 8:{
                PersonalIDOption = "临时身份证";
                break;
            }
            case 9:{
                PersonalIDOption = "其它";
                break;
            }
            default:{
                PersonalIDOption = "其它";
                break;
            }
        }
        return PersonalIDOption;
    }
}
