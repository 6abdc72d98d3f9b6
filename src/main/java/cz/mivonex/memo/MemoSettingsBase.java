/*
 * Holds twelve text values and nine boolean flags as a serializable bean, each reached through a
 * plain getter and setter. Nothing checks or links the values: each setter stores its argument
 * unchanged, the texts start as null and the flags as false. Java serialization writes all
 * twenty-one fields.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class MemoSettingsBase implements Serializable {
    /**
     * Fixed, so changing the field set does not by itself make earlier serialized instances
     * unreadable; on reading, dropped fields are ignored and new ones keep their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Texts start as null, and each getter returns null until its setter is called.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private String text12;
    /**
     * Flags start as false, the default of a boolean field, and a flag absent from older
     * serialized data also reads false.
     */
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private boolean flag5;
    private boolean flag6;
    private boolean flag7;
    private boolean flag8;
    private boolean flag9;

    public String getText1() {
        return text1;
    }

    /**
     * Stores the given reference as is; passing null clears the value.
     */
    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public String getText7() {
        return text7;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    public String getText8() {
        return text8;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public String getText9() {
        return text9;
    }

    public void setText9(String text9) {
        this.text9 = text9;
    }

    public String getText10() {
        return text10;
    }

    public void setText10(String text10) {
        this.text10 = text10;
    }

    public String getText11() {
        return text11;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public String getText12() {
        return text12;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public boolean isFlag1() {
        return flag1;
    }

    /**
     * A flag has no null state, so never set and set to false can not be told apart.
     */
    public void setFlag1(boolean flag1) {
        this.flag1 = flag1;
    }

    public boolean isFlag2() {
        return flag2;
    }

    public void setFlag2(boolean flag2) {
        this.flag2 = flag2;
    }

    public boolean isFlag3() {
        return flag3;
    }

    public void setFlag3(boolean flag3) {
        this.flag3 = flag3;
    }

    public boolean isFlag4() {
        return flag4;
    }

    public void setFlag4(boolean flag4) {
        this.flag4 = flag4;
    }

    public boolean isFlag5() {
        return flag5;
    }

    public void setFlag5(boolean flag5) {
        this.flag5 = flag5;
    }

    public boolean isFlag6() {
        return flag6;
    }

    public void setFlag6(boolean flag6) {
        this.flag6 = flag6;
    }

    public boolean isFlag7() {
        return flag7;
    }

    public void setFlag7(boolean flag7) {
        this.flag7 = flag7;
    }

    public boolean isFlag8() {
        return flag8;
    }

    public void setFlag8(boolean flag8) {
        this.flag8 = flag8;
    }

    public boolean isFlag9() {
        return flag9;
    }

    /**
     * Changes only this flag; no other field is touched.
     */
    public void setFlag9(boolean flag9) {
        this.flag9 = flag9;
    }
}
