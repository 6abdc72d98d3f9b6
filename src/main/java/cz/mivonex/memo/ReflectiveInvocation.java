/*
 * Holds one intercepted call (method info, binding, target, argument array) and runs it through a
 * FunctionBase given later by setInvocation. proceed runs that function with its state as it
 * stands. invokeWith first copies the given parameters into the function's state array, using flag
 * bits from getFlags to decide which leading parameters land in which slots. With no function set,
 * both return null. The nested info classes hold the name, signature and return type and format
 * them in short, default and long forms.
 */
package cz.mivonex.memo;

/**
 * Default implementation of the {@link Invocation} interface.
 *
 */
public class ReflectiveInvocation implements Invocation {

	/**
	 * Kept as given; getArgs turns null into an empty array and always hands out copies.
	 */
	public Object[] args;

	public Object binding;

	public Object target;

	public InvocationPoint.MethodInfoHolder methodInfo;
	
    /**
     * Null until setInvocation is called; invokeWith and proceed return null while it is unset.
     */
    public FunctionBase invocation;

	public ReflectiveInvocation(final InvocationPoint.MethodInfoHolder methodInfo,
			final Object binding,
			final Object target, final Object[] arguments) {

		super();

		this.binding = binding;
		this.target = target;
		this.methodInfo = methodInfo;
		this.args = arguments;
	}

    @Override
    public String getMethodName() {
        return methodInfo.getMethodName();
    }

    @Override
    public TypeInfo getRawReturnType() {
        return methodInfo.getRawReturnType();
    }

    @Override
    public void setInvocation(FunctionBase invocation) {
        this.invocation = invocation;
    }
    
    @Override
    public Object invokeWith(Object[] parameters) {
        if (invocation == null) {
            return null;
        }
        final int flags = invocation.getFlags();
        final boolean hasThis = (flags & 0x100) != 0;
        final boolean hasArguments = (flags & 0x1) != 0;
        final boolean hasInstance = (flags & 0x1000) != 0;
        final boolean hasReturnType = (flags & 0x10) != 0;
        final boolean hasCallbackReference = (flags & 0x10000) != 0;
        // The state array is written in place, so copied parameters remain in the function's state
        // after the call and a later proceed sees them.
        final Object[] state = this.invocation.getState();
        // index in the state where the remaining parameters are copied to
        int stateAdditional = hasInstance ? 1 : 0;
        // Reserves one more leading slot when the return type flag is set without the callback
        // flag.
        if (hasReturnType && !hasCallbackReference) {
        	stateAdditional ++;
        }
        // index of the first parameter not yet copied into the state
        int stateOffset = 0;

        // With both the instance and this flags, parameter 0 goes to slot 0 and copying continues
        // from parameter 1.
        if (hasInstance && hasThis) {
        	state[stateOffset] = parameters[stateOffset];
	        stateOffset ++;
        }
        
        // Trace with the instance, this, return type and arguments flags but no callback flag.
        // stateAdditional is 2, and state[0] = p[0]. Then sourceIndex 1 gives state[1] = p[1], and
        // the loop puts p[2] into slot 2 and p[3] into slot 3.
        if (hasReturnType && hasArguments) {
	        if (hasCallbackReference) {
		        stateOffset = (hasThis ? 1 : 0) + 1;
		        // With the this flag, parameter 1 goes to slot 0 and copying resumes at parameter
		        // 2; without it, parameter 0 goes to slot 0.
		        state[0] = parameters[hasThis ? 1 : 0];
	        } else {
	        	final int sourceIndex = hasInstance && hasThis ? 1 : 0;
	        	stateOffset = sourceIndex + 1;
	        	state[hasInstance ? 1 : 0] = parameters[sourceIndex];
	        }
        }
        // Remaining parameters fill consecutive slots from stateAdditional. The state array must
        // be long enough, or ArrayIndexOutOfBoundsException is thrown.
        for (int index = stateOffset; index < parameters.length; index ++) {
            state[index - stateOffset + stateAdditional] = parameters [index];
        }
        return this.invocation.execute(state);
    }

    @Override
    public Object[] getArgs() {
        // A null args becomes an empty array once, so callers never get null.
        if (args == null) {
            args = new Object[0];
        }
        // Callers get a fresh array, so changing it leaves the stored one alone; the elements
        // themselves are shared.
        final Object[] copy = new Object[args.length];
        System.arraycopy(args, 0, copy, 0, args.length);
        return copy;
    }

	@Override
	public Signature getSignature() {
		return methodInfo.getSignature();
	}

	@Override
	public Object getTarget() {
		return target;
	}

	@Override
	public Object getBinding() {
		return binding;
	}

	@Override
	public Object proceed() {
        if (invocation == null) {
            return null;
        }
		// Uses the state as it stands, including any parameters an earlier invokeWith copied in.
		return invocation.execute(invocation.getState());
	}

	@Override
	public final String toShortString() {
		return methodInfo.toShortString();
	}

	@Override
	public final String toString() {
		return methodInfo.toString();
	}

	@Override
	public InvocationPoint.MethodInfoHolder getMethodInfoHolder() {
		return methodInfo;
	}

	@Override
	public final String getFullName() {
		return methodInfo.getFullName();
	}

	/**
	 * Holds id, name, signature and return type. The three text forms differ only in the
	 * SignatureFormatter passed to describe.
	 */
	static class InvocationInfo implements InvocationPoint.MethodInfoHolder {

		public int id;
		
		public String name;

		public Signature signature;

		public TypeInfo returnType;

		public InvocationInfo(int id, String name, Signature signature,
                              TypeInfo returnType) {
		    super();
		    
			this.name = name;
			this.signature = signature;
			this.returnType = returnType;
			this.id = id;
		}

		@Override
		public String getMethodName() {
			return name;
		}

		@Override
		public TypeInfo getRawReturnType() {
			return returnType;
		}

		/**
		 * Builds the formatted method name followed by its signature in parentheses.
		 */
		public String describe(SignatureFormatter format) {
			// Casts the signature to ReflectionUtils3; any other Signature type makes this throw
			// ClassCastException.
			return format.formatName(getMethodName()) + ("(")
					+ ((ReflectionUtils3) getSignature()).toString(format) + (")");
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public Signature getSignature() {
			return signature;
		}

		@Override
		public final String toShortString() {
			return describe(SignatureFormatter.SHORT);
		}

		@Override
		public final String toString() {
			return describe(SignatureFormatter.DEFAULT);
		}

		@Override
		public final String getFullName() {
			return describe(SignatureFormatter.LONG);
		}
	}

	/**
	 * Adds only the MethodInfoWithId interface; getId already comes from InvocationInfo.
	 */
	static class InvocationInfoWithId extends InvocationInfo implements InvocationPoint.MethodInfoWithId {

		public InvocationInfoWithId(int id, String name, Signature signature,
                                    TypeInfo returnType) {
			super(id, name, signature, returnType);
		}
	}
}
