/*
 * Three constants with no fields or behaviour of their own.
 */
package cz.mivonex.memo;

public enum PromptMode {
	
	Prompt,
	Always,
	Never;
	
}
