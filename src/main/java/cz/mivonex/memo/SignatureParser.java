package cz.mivonex.memo;

/**
 * Class for parsing arguments in method Signature.
 */
public class SignatureParser extends WordMatcher {

    public SignatureParser(String signature) throws PrefixedException {
        super(signature);
    }

    /**
     * Removes the parentheses and returns the part before the first comma.
     */
    @Override
    public String normalizeRoot(String signature){
        // Both parentheses go first, so "(a,b)" becomes "a,b" and then "a".
        signature = TextUtils.removeChars(signature, new char[]{'(',')'});  

        int comma = signature.indexOf(",");
        // A comma at index 0 is ignored, so ",b" comes back whole.
        if(comma > 0){
            signature = signature.substring(0, comma);
        }
        return signature;
    }   
    
}
