package cz.mivonex.memo;

import org.aspectj.lang.annotation.Pointcut;
/**
 * Implementation of PerClause interface
 *
 */
public class PerClauseImpl extends AbstractPerClause implements PerClause {
    // Parameter pointcut expression;
    public final Pointcut pointcut;

    /**
     * The expression is wrapped once in a PointcutImpl here; the pointcut field is final.
     */
    public PerClauseImpl(final AspectScope scope, final String expression) {
        super(scope);
        this.pointcut = new PointcutImpl(expression);
    }

    @Override
    public Pointcut getPointcut() {
        return pointcut;
    }

    @Override
    public String toString() {
        // Output wraps the pointcut text in the scope keyword, giving a form like
        // perthis(<pointcut text>).
        StringBuffer buf = new StringBuffer();
        switch (getScope()) {
            case PERTARGET:
                buf.append("pertarget(");
                break;
            case PERTHIS:
                buf.append("perthis(");
                break;
            case PERCFLOW:
                buf.append("percflow(");
                break;
            case PERCFLOWBELOW:
                buf.append("percflowbelow(");
                break;
        }
        buf.append(pointcut.asString());
        buf.append(")");
        return buf.toString();
    }
}
