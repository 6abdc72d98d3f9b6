/*
 * Per-clause description that pairs a clause kind, stored by the superclass, with a pointcut
 * expression. toString renders the two back as clause syntax, kind name first and the expression
 * in parentheses.
 */
package cz.mivonex.memo;

import org.aspectj.internal.lang.reflect.PointcutExpressionImpl;
import org.aspectj.lang.reflect.PerClauseKind;
import org.aspectj.lang.reflect.PointcutExpression;
import org.aspectj.lang.reflect.PointcutBasedPerClause;
/**
 * Implementation of PerClause interface
 *
 */
public class PerClauseImpl extends org.aspectj.internal.lang.reflect.PerClauseImpl implements PointcutBasedPerClause {
    // Parameter pointcut expression;
    public final PointcutExpression pointcut;

    /**
     * The expression is wrapped once in a PointcutExpressionImpl here; the pointcut field is final.
     */
    public PerClauseImpl(final PerClauseKind scope, final String expression) {
        super(scope);
        this.pointcut = new PointcutExpressionImpl(expression);
    }

    @Override
    public PointcutExpression getPointcutExpression() {
        return pointcut;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Kinds other than these four add no prefix, so only the expression and a closing
        // parenthesis are printed. For example, PERTHIS with expression "this(A)" gives
        // "perthis(this(A))".
        switch (getKind()) {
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
