/*
 * Serializable settings bean with twelve text properties and nine boolean flags. The state and
 * accessor logic live in MemoSettingsBase. Every override here only calls the matching super
 * method with the same argument and returns its result, so behaviour is exactly the base class's.
 * Getters and setters are interleaved, and their order has no effect.
 */
package cz.mivonex.memo;

public class MemoSettings extends MemoSettingsBase {
    /**
     * Fixed serial version, so instances serialized before a recompile still deserialize. Change
     * it only if the serialized form stops being compatible.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Pure pass-through; any validation, conversion or storage happens in the base setter.
     */
    @Override
    public void setText1(String text1) {
        super.setText1(text1);
    }

    @Override
    public void setText2(String text2) {
        super.setText2(text2);
    }

    /**
     * Returns whatever the base getter holds, null included if that is what was stored.
     */
    @Override
    public String getText1() {
        return super.getText1();
    }

    @Override
    public void setText3(String text3) {
        super.setText3(text3);
    }

    @Override
    public String getText2() {
        return super.getText2();
    }

    @Override
    public void setText4(String text4) {
        super.setText4(text4);
    }

    @Override
    public String getText3() {
        return super.getText3();
    }

    @Override
    public void setText5(String text5) {
        super.setText5(text5);
    }

    @Override
    public String getText4() {
        return super.getText4();
    }

    @Override
    public void setText6(String text6) {
        super.setText6(text6);
    }

    @Override
    public String getText5() {
        return super.getText5();
    }

    /**
     * Flag setters delegate like the text ones; a false argument is passed on as is, not ignored.
     */
    @Override
    public void setFlag1(boolean flag1) {
        super.setFlag1(flag1);
    }

    @Override
    public void setText7(String text7) {
        super.setText7(text7);
    }

    @Override
    public String getText6() {
        return super.getText6();
    }

    @Override
    public void setFlag2(boolean flag2) {
        super.setFlag2(flag2);
    }

    @Override
    public void setText8(String text8) {
        super.setText8(text8);
    }

    @Override
    public String getText7() {
        return super.getText7();
    }

    @Override
    public void setFlag3(boolean flag3) {
        super.setFlag3(flag3);
    }

    @Override
    public void setText9(String text9) {
        super.setText9(text9);
    }

    @Override
    public String getText8() {
        return super.getText8();
    }

    @Override
    public void setFlag4(boolean flag4) {
        super.setFlag4(flag4);
    }

    @Override
    public void setText10(String text10) {
        super.setText10(text10);
    }

    @Override
    public String getText9() {
        return super.getText9();
    }

    @Override
    public void setFlag5(boolean flag5) {
        super.setFlag5(flag5);
    }

    @Override
    public void setText11(String text11) {
        super.setText11(text11);
    }

    @Override
    public String getText10() {
        return super.getText10();
    }

    @Override
    public void setFlag6(boolean flag6) {
        super.setFlag6(flag6);
    }

    @Override
    public void setText12(String text12) {
        super.setText12(text12);
    }

    @Override
    public String getText11() {
        return super.getText11();
    }

    @Override
    public void setFlag7(boolean flag7) {
        super.setFlag7(flag7);
    }

    @Override
    public String getText12() {
        return super.getText12();
    }

    @Override
    public void setFlag8(boolean flag8) {
        super.setFlag8(flag8);
    }

    /**
     * Flag getters use the is prefix, as bean introspection expects for primitive boolean
     * properties.
     */
    @Override
    public boolean isFlag1() {
        return super.isFlag1();
    }

    @Override
    public void setFlag9(boolean flag9) {
        super.setFlag9(flag9);
    }

    @Override
    public boolean isFlag2() {
        return super.isFlag2();
    }

    @Override
    public boolean isFlag3() {
        return super.isFlag3();
    }

    @Override
    public boolean isFlag4() {
        return super.isFlag4();
    }

    @Override
    public boolean isFlag5() {
        return super.isFlag5();
    }

    @Override
    public boolean isFlag6() {
        return super.isFlag6();
    }

    @Override
    public boolean isFlag7() {
        return super.isFlag7();
    }

    @Override
    public boolean isFlag8() {
        return super.isFlag8();
    }

    /**
     * Last flag getter; with text12 it closes the set of overridden properties.
     */
    @Override
    public boolean isFlag9() {
        return super.isFlag9();
    }
}
