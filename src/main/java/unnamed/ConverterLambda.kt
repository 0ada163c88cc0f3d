/*
 * Implements one (Any?) -> Any? function class whose behaviour is chosen by an integer id fixed at
 * construction, so a single class body serves as many small callbacks. invoke switches on that id.
 * Some branches read from an Android View or Parcel, some cast the argument and forward it to
 * another object's method, some configure a jt2 argument in place and return Unit, and a few
 * return constants or throw. The companion exposes one shared instance for each id from 0 to 23,
 * while ids 24 to 28 are reached only through the constructors. Instances keep nothing but the id,
 * and invoke never writes to it.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.view.View
import com.dorririx.greatcoursesplus.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.text.MatchResult

/**
 * arity goes to kotlin.jvm.internal.Lambda, whose arity property reports how many parameters the
 * function takes. Every path in this file other than a direct call to this constructor passes 1,
 * which matches Function1. Implementing Function1<Any?, Any?> lets an instance be passed wherever
 * a (Any?) -> Any? is expected.
 */
class ConverterLambda(arity: kotlin.Int, id0: kotlin.Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
	/**
	 * Selects the branch in invoke and is never reassigned. Values 0 through 28 have their own
	 * branches. Every other value, including negative ones, falls to the final branch, which
	 * throws.
	 */
	val id = id0;

	// Ignores its argument and always selects id 26.
	constructor(ignored: kotlin.Int) : this(1, 26)

	/**
	 * The second argument is discarded, so this acts like the primary constructor with arity 1. It
	 * is one way to obtain ids 24, 25, 27 and 28, which have no companion instance.
	 */
	constructor(id0: kotlin.Int, ignored: Any?) : this(1, id0)

	companion object {		
		@JvmField val parentView = ConverterLambda(1, 0)
		@JvmField val savedStateRegistryOwner = ConverterLambda(1, 1)
		@JvmField val parentViewAlt = ConverterLambda(1, 2)
		@JvmField val viewModelStoreOwner = ConverterLambda(1, 3)
		@JvmField val enumFromParcel = ConverterLambda(1, 4)
		@JvmField val stringMapFromParcel = ConverterLambda(1, 5)
		@JvmField val doubleFromParcel = ConverterLambda(1, 6)
		@JvmField val enumFromParcelAlt = ConverterLambda(1, 7)
		@JvmField val configureJsonMinimal = ConverterLambda(1, 8)
		@JvmField val configureJsonSmall = ConverterLambda(1, 9)
		@JvmField val configureJsonMedium = ConverterLambda(1, 10)
		@JvmField val configureJsonFull = ConverterLambda(1, 11)
		// Ids 12 and 14 both cast to mh3 but call different hv6 methods, a and e, and return that
		// method's result.
		@JvmField val delegateFirst = ConverterLambda(1, 12)
		@JvmField val clearReference = ConverterLambda(1, 13)
		@JvmField val delegateSecond = ConverterLambda(1, 14)
		@JvmField val keyValueFromMatch = ConverterLambda(1, 15)
		// Ids 16, 17 and 18 ignore the argument's value. They only check its type before returning
		// a constant.
		@JvmField val alwaysNull = ConverterLambda(1, 16)
		@JvmField val alwaysTrue = ConverterLambda(1, 17);
		@JvmField val alwaysTrueAlt = ConverterLambda(1, 18)
		// Ids 19 through 22 make the same call into i67.a and differ only in the boolean: 19 and
		// 20 pass true, 21 and 22 pass false.
		@JvmField val copyWithFlagSet = ConverterLambda(1, 19)
		@JvmField val MatchRangeStarter = ConverterLambda(1, 20)
		@JvmField val MatchRangeStarterAlt = ConverterLambda(1, 21)
		@JvmField val MatchRangeEnder = ConverterLambda(1, 22)
		// Id 23 only casts to qj0 and returns Unit.
		@JvmField val MatchRangeEnderAlt = ConverterLambda(1, 23)		
	}
	
	/**
	 * p1 is typed Any?, so each branch that needs a type casts it itself. A wrong type raises
	 * ClassCastException, and a null given to a non-null cast such as as View raises
	 * NullPointerException before the branch does anything else. The return value is whatever the
	 * branch yields, which is Unit for the branches that configure their argument in place.
	 */
	override fun invoke(p1: Any?): Any? {
		// Dispatch depends on the fixed id alone. Several ids share identical bodies (0/2, 4/7,
		// 17/18, 19/20, 21/22, 24/25, 27/28), so either id of a pair gives the same result.
		return when (id) {
			// Returns the immediate parent only when that parent is itself a View. A view with no
			// parent, or with a parent that is not a View, yields null rather than an exception,
			// which gives a caller climbing the tree a point to stop.
			0 -> (p1 as View).parent as? View
			// Reads the tag stored under the view_tree_saved_state_registry_owner key on this one
			// view only and does not search its parents. A missing tag, or a tag of another type,
			// gives null because of as?.
			1 -> (p1 as View).getTag(R.id.view_tree_saved_state_registry_owner) as? db5
			2 -> (p1 as View).parent as? View
			// Same pattern as id 1, but with the view_tree_view_model_store_owner key and result
			// type pn6. Combined with id 2's parent step, the two can be applied repeatedly to
			// search ancestors one level at a time.
			3 -> (p1 as View).getTag(R.id.view_tree_view_model_store_owner) as? pn6
			// Reads the next string from the Parcel at its current position and passes it to
			// h76.valueOf. A null string fails at !! with NullPointerException. Reading advances
			// the Parcel, so this must run at the point where the writer put that string.
			4 -> h76.valueOf(((p1 as Parcel).readString()!!))
			5 -> {
				// mutableMapOf creates a LinkedHashMap, so the result keeps the order in which
				// keys were first read.
				val map = mutableMapOf<String, String>();
				// The entry count comes first in the stream. A count of zero, or any negative
				// value, makes the range below empty, so the branch returns an empty map without
				// reading further.
				val size = (p1 as Parcel).readInt()
				// Each iteration consumes exactly two strings, key then value, so the writer must
				// use the same interleaved order. For example, count 2 followed by "a", "1", "b",
				// "2" gives {a=1, b=2}.
				for (x in 0 until size) {
					// A null key or value stops the read with NullPointerException at !!. This
					// leaves the Parcel positioned partway through the map.
					val key = (p1 as Parcel).readString()!!
					val value = (p1 as Parcel).readString()!!;
					// A repeated key overwrites the earlier value. For example, count 2 followed
					// by "a", "1", "a", "2" yields {a=2}, a map smaller than the count.
					map[key] = value
				}
				map
			}
			// Returns the double boxed as Double, because invoke returns Any?.
			6 -> (p1 as Parcel).readDouble()
			// Identical to id 4, including the NullPointerException on a null string.
			7 -> h76.valueOf(((p1 as Parcel).readString()!!))
			// Configures the jt2 argument in place and returns Unit, so the caller's object
			// carries the result rather than the return value.
			8 -> {
				(p1 as jt2).apply {
					// Inside the inner apply, unqualified calls such as d(...) go to the new av4
					// object, not to the jt2. The jt2 property d is assigned only after b() has
					// run on the finished av4.
					d = av4(2).apply {
						// The only pairing in this branch: the vc0 class with fy7.a.
						// Reflection.getOrCreateKotlinClass turns the Java class object into its
						// KClass.
						d(Reflection.getOrCreateKotlinClass(vc0::class.java), fy7.a)
					}.b()
					// These three assignments run after d is set, and they are the same in ids 8,
					// 9, 10 and 11: a and b become true, and c becomes the string "jvmType".
					a = true
					c = "jvmType"
					b = true
				}
				Unit
			}
			// Same shape as id 8, but with six class pairings followed by one av4.l call.
			9 -> {
				(p1 as jt2).apply {
					d = av4(2).apply {
						d(Reflection.getOrCreateKotlinClass(uq5::class.java), c77.a)
						d(Reflection.getOrCreateKotlinClass(zy3::class.java), hx7.a)
						d(Reflection.getOrCreateKotlinClass(x56::class.java), ed7.a)
						d(Reflection.getOrCreateKotlinClass(bq6::class.java), ma7.a)
						d(Reflection.getOrCreateKotlinClass(gq6::class.java), hi7.a)
						d(Reflection.getOrCreateKotlinClass(kz5::class.java), qy7.a)
						// The one-element array is walked with forEach. Each pair's class and
						// object go to av4.l together with uq5's KClass, so adding a pair to the
						// array adds another av4.l call with the same uq5 argument.
						arrayOf<Pair<KClass<*>, jv2>>(
							zy3::class to hx7.a
						).forEach {
							// this refers to the av4 receiver of the inner apply, because it
							// shadows the outer jt2 receiver.
							av4.l(this, Reflection.getOrCreateKotlinClass(uq5::class.java), it.first, it.second)
						}
					}.b()
					a = true
					c = "jvmType"
					b = true
				}
				Unit
			}
			// Differs from id 9 only in its pairings: py3 with qt7.a comes first, and kz5 with
			// qy7.a is absent. The av4.l call under uq5 is the same.
			10 -> {
				(p1 as jt2).apply {
					d = av4(2).apply {
						d(Reflection.getOrCreateKotlinClass(py3::class.java), qt7.a)
						d(Reflection.getOrCreateKotlinClass(uq5::class.java), c77.a)
						d(Reflection.getOrCreateKotlinClass(zy3::class.java), hx7.a)
						d(Reflection.getOrCreateKotlinClass(x56::class.java), ed7.a)
						d(Reflection.getOrCreateKotlinClass(bq6::class.java), ma7.a)
						d(Reflection.getOrCreateKotlinClass(gq6::class.java), hi7.a)
						arrayOf<Pair<KClass<*>, jv2>>(
							zy3::class to hx7.a
						).forEach {
							av4.l(this, Reflection.getOrCreateKotlinClass(uq5::class.java), it.first, it.second)
						}
					}.b()
					a = true
					c = "jvmType"
					b = true
				}
				Unit
			}
			// p1!! throws NullPointerException for null before registerSerializers sees the value.
			// The helper returns Unit, which becomes the branch value.
			11 -> registerSerializers((p1!!))
			// Returns whatever hv6.a yields for the mh3 argument, unchanged.
			12 -> hv6.a(p1 as mh3)
			13 -> {
				// Casts to eh4, passes its b field to sx4.c, and sets c to null on the object that
				// call returns. The branch then yields Unit.
				sx4.c((p1 as eh4).b).c = null
				Unit
			}
			// Like id 12, but calls hv6.e instead of hv6.a.
			14 -> hv6.e(p1 as mh3)
			// Builds a pair from capture groups 1 and 2; group 0 is the whole match. The regex
			// behind the MatchResult needs at least two groups, otherwise groupValues[2] throws
			// IndexOutOfBoundsException. A group that did not take part in the match reads as an
			// empty string.
			15 -> {
				// Only the second value has double quotes stripped, and trim removes every leading
				// and trailing one. For example, groups name and "abc" give (name, abc), while a
				// key written as "k" keeps its quotes. p1 is smart-cast after the first as, so the
				// second access needs no cast.
				Pair<String,String>(
					(p1 as MatchResult).groupValues[1],
					p1.groupValues[2].trim('"')
				)
			}
			16 -> {
				// The nullable cast accepts null and any h67, and fails only for a non-null value
				// of another type. The branch returns null in every case that passes the cast.
				p1 as h67?
				null
			}
			17 -> {
				// The cast rejects null and non-Boolean values. false and true both give true.
				p1 as Boolean
				true
			}
			// Same as id 17: a type check, then true.
			18 -> {
				p1 as Boolean
				true
			}
			// Casts to i67 and passes it with 0, true and 1 to i67.a, returning that call's
			// result. Id 20 is identical.
			19 -> i67.a(p1 as i67, 0, true, 1)
			20 -> i67.a(p1 as i67, 0, true, 1)
			// Same call as id 19, except the boolean is false. Id 22 matches it.
			21 -> i67.a(p1 as i67, 0, false, 1)
			22 -> i67.a(p1 as i67, 0, false, 1)
			23 -> {
				// Only a type check against qj0; the branch returns Unit.
				p1 as qj0
				Unit
			}
			// The elvis operator supplies true when tx4.s returns null, so a null result reads as
			// true here and in id 25.
			24 -> tx4.s(p1 as t52) ?: true
			25 -> tx4.s(p1 as t52) ?: true
			// Same lookup as id 24, but null maps to false. This is the id chosen by the
			// single-argument constructor.
			26 -> tx4.s(p1 as t52) ?: false
			// h44.j produces the value that is thrown, so this branch never returns. p1 is passed
			// without a cast. Id 28 is the same.
			27 -> throw h44.j(p1)
			28 -> throw h44.j(p1)
			else -> {
				// Reached for every id outside 0 to 28. The cast to me6 runs first, so a wrong
				// type ends in ClassCastException, or NullPointerException for null. Otherwise a
				// NullPointerException is thrown explicitly.
				p1 as me6
				throw NullPointerException()
			}
		}
	}
	
	// Registers the contextual and polymorphic serializers and sets the class discriminator.
	private fun registerSerializers(jt: Any) {
		(jt as jt2).apply {
			// Same outer shape as ids 8 to 10: build an av4 with the same constructor argument,
			// register everything in the inner apply, call b() once at the end, and store the
			// result in d. The registrations fall into three runs: plain d pairings, av4.l calls
			// grouped by a first class, and t37.a calls that list further classes.
			d = av4(2).apply {
				// Each d call pairs a KClass with the a member of another class. The run from ef4
				// to ah4 here is repeated later, in the same order, in the t37.a calls that list
				// qs1 and rh4, and each class keeps the same partner there.
				d(Reflection.getOrCreateKotlinClass(ef4::class.java), x67.a)
				d(Reflection.getOrCreateKotlinClass(df4::class.java), w37.a)
				d(Reflection.getOrCreateKotlinClass(gf4::class.java), le7.a)
				d(Reflection.getOrCreateKotlinClass(of4::class.java), fs7.a)
				d(Reflection.getOrCreateKotlinClass(ff4::class.java), z97.a)
				d(Reflection.getOrCreateKotlinClass(hf4::class.java), ig7.a)
				d(Reflection.getOrCreateKotlinClass(if4::class.java), hk7.a)
				d(Reflection.getOrCreateKotlinClass(jf4::class.java), rl7.a)
				d(Reflection.getOrCreateKotlinClass(kf4::class.java), im7.a)
				d(Reflection.getOrCreateKotlinClass(lf4::class.java), tn7.a)
				d(Reflection.getOrCreateKotlinClass(mf4::class.java), vo7.a)
				d(Reflection.getOrCreateKotlinClass(nf4::class.java), tp7.a)
				d(Reflection.getOrCreateKotlinClass(pf4::class.java), wb7.a)
				d(Reflection.getOrCreateKotlinClass(qf4::class.java), zy7.a)
				d(Reflection.getOrCreateKotlinClass(rf4::class.java), xz7.a)
				d(Reflection.getOrCreateKotlinClass(sf4::class.java), pz6.a)
				d(Reflection.getOrCreateKotlinClass(tf4::class.java), u27.a)
				d(Reflection.getOrCreateKotlinClass(vf4::class.java), a97.a)
				d(Reflection.getOrCreateKotlinClass(uf4::class.java), v57.a)
				d(Reflection.getOrCreateKotlinClass(wf4::class.java), zb7.a)
				d(Reflection.getOrCreateKotlinClass(xf4::class.java), yd7.a)
				d(Reflection.getOrCreateKotlinClass(yf4::class.java), uf7.a)
				d(Reflection.getOrCreateKotlinClass(zf4::class.java), qq7.a)
				d(Reflection.getOrCreateKotlinClass(ag4::class.java), zt7.a)
				d(Reflection.getOrCreateKotlinClass(bg4::class.java), gj7.a)
				d(Reflection.getOrCreateKotlinClass(cg4::class.java), hs7.a)
				d(Reflection.getOrCreateKotlinClass(dg4::class.java), au7.a)
				d(Reflection.getOrCreateKotlinClass(eg4::class.java), ci7.a)
				d(Reflection.getOrCreateKotlinClass(qh4::class.java), kj7.a)
				d(Reflection.getOrCreateKotlinClass(hg4::class.java), jy7.a)
				d(Reflection.getOrCreateKotlinClass(gg4::class.java), gx7.a)
				d(Reflection.getOrCreateKotlinClass(ig4::class.java), ez7.a)
				d(Reflection.getOrCreateKotlinClass(jg4::class.java), b08.a)
				d(Reflection.getOrCreateKotlinClass(kg4::class.java), m67.a)
				d(Reflection.getOrCreateKotlinClass(ng4::class.java), sc7.a)
				d(Reflection.getOrCreateKotlinClass(og4::class.java), cp7.a)
				d(Reflection.getOrCreateKotlinClass(pg4::class.java), uu7.a)
				d(Reflection.getOrCreateKotlinClass(rg4::class.java), t08.a)
				d(Reflection.getOrCreateKotlinClass(sg4::class.java), t07.a)
				d(Reflection.getOrCreateKotlinClass(tg4::class.java), v37.a)
				d(Reflection.getOrCreateKotlinClass(vg4::class.java), yc7.a)
				d(Reflection.getOrCreateKotlinClass(cf4::class.java), g17.a)
				d(Reflection.getOrCreateKotlinClass(lg4::class.java), s97.a)
				d(Reflection.getOrCreateKotlinClass(dh4::class.java), z37.a)
				d(Reflection.getOrCreateKotlinClass(eh4::class.java), vl7.a)
				d(Reflection.getOrCreateKotlinClass(ug4::class.java), w67.a)
				d(Reflection.getOrCreateKotlinClass(wg4::class.java), ul7.a)
				d(Reflection.getOrCreateKotlinClass(qg4::class.java), c08.a)
				d(Reflection.getOrCreateKotlinClass(xg4::class.java), rm7.a)
				d(Reflection.getOrCreateKotlinClass(yg4::class.java), yp7.a)
				d(Reflection.getOrCreateKotlinClass(zg4::class.java), ot7.a)
				d(Reflection.getOrCreateKotlinClass(bh4::class.java), e08.a)
				d(Reflection.getOrCreateKotlinClass(ch4::class.java), u08.a)
				d(Reflection.getOrCreateKotlinClass(fh4::class.java), ip7.a)
				d(Reflection.getOrCreateKotlinClass(gh4::class.java), aq7.a)
				d(Reflection.getOrCreateKotlinClass(hh4::class.java), sg7.a)
				d(Reflection.getOrCreateKotlinClass(ih4::class.java), fi7.a)
				d(Reflection.getOrCreateKotlinClass(jh4::class.java), oj7.a)
				d(Reflection.getOrCreateKotlinClass(kh4::class.java), jp7.a)
				d(Reflection.getOrCreateKotlinClass(lh4::class.java), vw7.a)
				d(Reflection.getOrCreateKotlinClass(mh4::class.java), q17.a)
				d(Reflection.getOrCreateKotlinClass(nh4::class.java), fd7.a)
				d(Reflection.getOrCreateKotlinClass(ph4::class.java), tg7.a)
				d(Reflection.getOrCreateKotlinClass(oh4::class.java), df7.a)
				d(Reflection.getOrCreateKotlinClass(ah4::class.java), fu7.a)
				// The run from yq5 to bs5 is likewise repeated, in order and with the same
				// partners, in the t37.a calls that list qs1 and gs5.
				d(Reflection.getOrCreateKotlinClass(yq5::class.java), q27.a)
				d(Reflection.getOrCreateKotlinClass(gr5::class.java), fm7.a)
				d(Reflection.getOrCreateKotlinClass(hr5::class.java), on7.a)
				d(Reflection.getOrCreateKotlinClass(zq5::class.java), t57.a)
				d(Reflection.getOrCreateKotlinClass(jr5::class.java), as7.a)
				d(Reflection.getOrCreateKotlinClass(ar5::class.java), x87.a)
				d(Reflection.getOrCreateKotlinClass(dr5::class.java), dh7.a)
				d(Reflection.getOrCreateKotlinClass(cr5::class.java), rf7.a)
				d(Reflection.getOrCreateKotlinClass(er5::class.java), ti7.a)
				d(Reflection.getOrCreateKotlinClass(br5::class.java), vd7.a)
				d(Reflection.getOrCreateKotlinClass(fr5::class.java), ll7.a)
				d(Reflection.getOrCreateKotlinClass(ir5::class.java), mo7.a)
				d(Reflection.getOrCreateKotlinClass(kr5::class.java), sl7.a)
				d(Reflection.getOrCreateKotlinClass(lr5::class.java), wp7.a)
				d(Reflection.getOrCreateKotlinClass(mr5::class.java), lt7.a)
				d(Reflection.getOrCreateKotlinClass(nr5::class.java), ei7.a)
				d(Reflection.getOrCreateKotlinClass(fs5::class.java), mj7.a)
				d(Reflection.getOrCreateKotlinClass(pr5::class.java), ij7.a)
				d(Reflection.getOrCreateKotlinClass(qr5::class.java), pk7.a)
				d(Reflection.getOrCreateKotlinClass(zr5::class.java), bo7.a)
				d(Reflection.getOrCreateKotlinClass(rr5::class.java), xp7.a)
				d(Reflection.getOrCreateKotlinClass(vr5::class.java), yu7.a)
				d(Reflection.getOrCreateKotlinClass(sr5::class.java), qs7.a)
				d(Reflection.getOrCreateKotlinClass(wr5::class.java), tw7.a)
				d(Reflection.getOrCreateKotlinClass(tr5::class.java), pt7.a)
				d(Reflection.getOrCreateKotlinClass(xr5::class.java), lx7.a)
				d(Reflection.getOrCreateKotlinClass(ur5::class.java), hu7.a)
				d(Reflection.getOrCreateKotlinClass(yr5::class.java), g08.a)
				d(Reflection.getOrCreateKotlinClass(as5::class.java), av7.a)
				d(Reflection.getOrCreateKotlinClass(ds5::class.java), mz7.a)
				d(Reflection.getOrCreateKotlinClass(cs5::class.java), ry7.a)
				d(Reflection.getOrCreateKotlinClass(es5::class.java), h08.a)
				d(Reflection.getOrCreateKotlinClass(bs5::class.java), nx7.a)
				// These three pairings use a new lj4 built from the class's own KClass rather than
				// an existing a member. qs1, rh4 and gs5 are also the classes passed as extra
				// arguments in the long t37.a runs below.
				d(Reflection.getOrCreateKotlinClass(qs1::class.java), lj4(Reflection.getOrCreateKotlinClass(qs1::class.java)))
				d(Reflection.getOrCreateKotlinClass(rh4::class.java), lj4(Reflection.getOrCreateKotlinClass(rh4::class.java)))
				d(Reflection.getOrCreateKotlinClass(gs5::class.java), lj4(Reflection.getOrCreateKotlinClass(gs5::class.java)))
				// Many of the classes used in the av4.l and t37.a groups below get their pairing
				// here. For example, w61, ut1 and id5 are paired with su7.a, tu7.a and jx7.a, the
				// same partners they receive under ll3.
				d(Reflection.getOrCreateKotlinClass(wl7::class.java), rh7.a)
				d(Reflection.getOrCreateKotlinClass(kz5::class.java), qy7.a)
				d(Reflection.getOrCreateKotlinClass(ph3::class.java), xn7.a)
				d(Reflection.getOrCreateKotlinClass(cl6::class.java), x08.a)
				d(Reflection.getOrCreateKotlinClass(qu::class.java), sp7.a)
				d(Reflection.getOrCreateKotlinClass(s56::class.java), h77.a)
				d(Reflection.getOrCreateKotlinClass(hp6::class.java), i47.a)
				d(Reflection.getOrCreateKotlinClass(ve4::class.java), te7.a)
				d(Reflection.getOrCreateKotlinClass(uq5::class.java), c77.a)
				d(Reflection.getOrCreateKotlinClass(zy3::class.java), hx7.a)
				d(Reflection.getOrCreateKotlinClass(fu::class.java), yj7.a)
				d(Reflection.getOrCreateKotlinClass(Uri::class.java), bq7.a)
				d(Reflection.getOrCreateKotlinClass(jy5::class.java), ar7.a)
				d(Reflection.getOrCreateKotlinClass(me4::class.java), aa7.a)
				d(Reflection.getOrCreateKotlinClass(f03::class.java), ke7.a)
				d(Reflection.getOrCreateKotlinClass(n8::class.java), sy7.a)
				d(Reflection.getOrCreateKotlinClass(uz4::class.java), yq7.a)
				d(Reflection.getOrCreateKotlinClass(s7::class.java), ww7.a)
				d(Reflection.getOrCreateKotlinClass(l33::class.java), zh7.a)
				d(Reflection.getOrCreateKotlinClass(ud6::class.java), xl7.a)
				d(Reflection.getOrCreateKotlinClass(h90::class.java), fw7.a)
				d(Reflection.getOrCreateKotlinClass(x56::class.java), ed7.a)
				d(Reflection.getOrCreateKotlinClass(bq6::class.java), ma7.a)
				d(Reflection.getOrCreateKotlinClass(x6::class.java), hj7.a)
				d(Reflection.getOrCreateKotlinClass(w63::class.java), tl7.a)
				d(Reflection.getOrCreateKotlinClass(a16::class.java), w08.a)
				d(Reflection.getOrCreateKotlinClass(we1::class.java), nt7.a)
				d(Reflection.getOrCreateKotlinClass(ve1::class.java), ik7.a)
				d(Reflection.getOrCreateKotlinClass(j90::class.java), dx7.a)
				d(Reflection.getOrCreateKotlinClass(gq6::class.java), hi7.a)
				d(Reflection.getOrCreateKotlinClass(i7::class.java), pq7.a)
				d(Reflection.getOrCreateKotlinClass(x63::class.java), qm7.a)
				d(Reflection.getOrCreateKotlinClass(Bitmap::class.java), ru7.a)
				d(Reflection.getOrCreateKotlinClass(se5::class.java), iz7.a)
				d(Reflection.getOrCreateKotlinClass(s17::class.java), ex7.a)
				d(Reflection.getOrCreateKotlinClass(n77::class.java), xz6.a)
				d(Reflection.getOrCreateKotlinClass(o7::class.java), bv7.a)
				d(Reflection.getOrCreateKotlinClass(j47::class.java), hy7.a)
				d(Reflection.getOrCreateKotlinClass(na7::class.java), zz7.a)
				d(Reflection.getOrCreateKotlinClass(di7::class.java), c67.a)
				d(Reflection.getOrCreateKotlinClass(i77::class.java), j97.a)
				d(Reflection.getOrCreateKotlinClass(la7::class.java), ge7.a)
				d(Reflection.getOrCreateKotlinClass(n7::class.java), mu7.a)
				d(Reflection.getOrCreateKotlinClass(m8::class.java), px7.a)
				d(Reflection.getOrCreateKotlinClass(n8::class.java), sy7.a)
				d(Reflection.getOrCreateKotlinClass(y01::class.java), up7.a)
				d(Reflection.getOrCreateKotlinClass(bg6::class.java), xm7.a)
				d(Reflection.getOrCreateKotlinClass(m7::class.java), it7.a)
				d(Reflection.getOrCreateKotlinClass(fd::class.java), i08.a)
				d(Reflection.getOrCreateKotlinClass(tm1::class.java), tq7.a)
				d(Reflection.getOrCreateKotlinClass(fn::class.java), z08.a)
				d(Reflection.getOrCreateKotlinClass(p50::class.java), ct7.a)
				d(Reflection.getOrCreateKotlinClass(qh0::class.java), gh7.a)
				d(Reflection.getOrCreateKotlinClass(sh0::class.java), fk7.a)
				d(Reflection.getOrCreateKotlinClass(um0::class.java), sn7.a)
				d(Reflection.getOrCreateKotlinClass(w61::class.java), su7.a)
				d(Reflection.getOrCreateKotlinClass(ut1::class.java), tu7.a)
				d(Reflection.getOrCreateKotlinClass(hb2::class.java), r08.a)
				d(Reflection.getOrCreateKotlinClass(xn4::class.java), yn7.a)
				d(Reflection.getOrCreateKotlinClass(id5::class.java), jx7.a)
				d(Reflection.getOrCreateKotlinClass(nl3::class.java), vq7.a)
				d(Reflection.getOrCreateKotlinClass(lf0::class.java), m08.a)
				// Each pair in this array goes to av4.l with ll3's KClass as the shared first
				// class argument, one call per pair, in array order.
				arrayOf<Pair<KClass<*>, jv2>>(
					w61::class to su7.a, 
					ut1::class to tu7.a, 
					id5::class to jx7.a
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(ll3::class.java), it.first, it.second)
				}
				// t37.a takes the av4, a class, that class's partner object, and then one or more
				// further classes. Here each of nine classes is given with ll3 and ol2.
				t37.a(this, Reflection.getOrCreateKotlinClass(fn::class.java), z08.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(p50::class.java), ct7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(qh0::class.java), gh7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(sh0::class.java), fk7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(um0::class.java), sn7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(hb2::class.java), r08.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(xn4::class.java), yn7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				// i46 with m17.a and fh6 with cr7.a appear only in these t37.a calls; neither has
				// a d pairing earlier in the block.
				t37.a(this, Reflection.getOrCreateKotlinClass(i46::class.java), m17.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(fh6::class.java), cr7.a, Reflection.getOrCreateKotlinClass(ll3::class.java), Reflection.getOrCreateKotlinClass(ol2::class.java))
				// we1 and ve1 go to av4.l under xe1, using the partners they received from d.
				arrayOf<Pair<KClass<*>, jv2>>(
					we1::class to nt7.a, 
					ve1::class to ik7.a
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(xe1::class.java), it.first, it.second)
				}
				// From here the extra class lists vary per call. la7 and i77 both list m6, but
				// with c44 and h13 respectively. s17 lists only o6, and n77 lists eight classes.
				t37.a(this, Reflection.getOrCreateKotlinClass(la7::class.java), ge7.a, Reflection.getOrCreateKotlinClass(m6::class.java), Reflection.getOrCreateKotlinClass(c44::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(i77::class.java), j97.a, Reflection.getOrCreateKotlinClass(m6::class.java), Reflection.getOrCreateKotlinClass(h13::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(s17::class.java), ex7.a, Reflection.getOrCreateKotlinClass(o6::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(n77::class.java), xz6.a, Reflection.getOrCreateKotlinClass(u6::class.java), Reflection.getOrCreateKotlinClass(o6::class.java), Reflection.getOrCreateKotlinClass(p7::class.java), Reflection.getOrCreateKotlinClass(r6::class.java), Reflection.getOrCreateKotlinClass(xl2::class.java), Reflection.getOrCreateKotlinClass(vl2::class.java), Reflection.getOrCreateKotlinClass(ul2::class.java), Reflection.getOrCreateKotlinClass(na7::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(j47::class.java), hy7.a, Reflection.getOrCreateKotlinClass(u6::class.java))
				// na7 lists six classes, its own KClass among them. This is n77's set without o6
				// and ul2.
				t37.a(this, Reflection.getOrCreateKotlinClass(na7::class.java), zz7.a, Reflection.getOrCreateKotlinClass(u6::class.java), Reflection.getOrCreateKotlinClass(p7::class.java), Reflection.getOrCreateKotlinClass(r6::class.java), Reflection.getOrCreateKotlinClass(xl2::class.java), Reflection.getOrCreateKotlinClass(vl2::class.java), Reflection.getOrCreateKotlinClass(na7::class.java))
				// di7 with c67.a is registered through av4.l twice, once under v6 and once under
				// wl2, so it is attached to two first-class arguments.
				arrayOf<Pair<KClass<*>, jv2>>(
					di7::class to c67.a, 
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(v6::class.java), it.first, it.second)
				}
				arrayOf<Pair<KClass<*>, jv2>>(
					di7::class to c67.a, 
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(wl2::class.java), it.first, it.second)
				}
				// wl7 with rh7.a is listed with fz6 and tq5.
				t37.a(this, Reflection.getOrCreateKotlinClass(wl7::class.java), rh7.a, Reflection.getOrCreateKotlinClass(fz6::class.java), Reflection.getOrCreateKotlinClass(tq5::class.java))
				// zy3 under uq5 repeats the single av4.l call made by ids 9 and 10, so all three
				// configurations contain it.
				arrayOf<Pair<KClass<*>, jv2>>(
					zy3::class to hx7.a, 
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(uq5::class.java), it.first, it.second)
				}
				// fu and cl6, paired earlier with yj7.a and x08.a, go under or4.
				arrayOf<Pair<KClass<*>, jv2>>(
					fu::class to yj7.a, 
					cl6::class to x08.a, 
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(or4::class.java), it.first, it.second)
				}
				arrayOf<Pair<KClass<*>, jv2>>(
					we1::class to nt7.a, 
					ve1::class to ik7.a
				).forEach {
					av4.l(this, Reflection.getOrCreateKotlinClass(xe1::class.java), it.first, it.second)
				}
				// Start of the t37.a run that matches the ef4-to-ah4 d pairings; every call in it
				// lists qs1 and rh4.
				t37.a(this, Reflection.getOrCreateKotlinClass(ef4::class.java), x67.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(df4::class.java), w37.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(gf4::class.java), le7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(of4::class.java), fs7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ff4::class.java), z97.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(hf4::class.java), ig7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(if4::class.java), hk7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(jf4::class.java), rl7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(kf4::class.java), im7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(lf4::class.java), tn7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(mf4::class.java), vo7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(nf4::class.java), tp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(pf4::class.java), wb7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(qf4::class.java), zy7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(rf4::class.java), xz7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(sf4::class.java), pz6.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(tf4::class.java), u27.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(vf4::class.java), a97.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(uf4::class.java), v57.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(wf4::class.java), zb7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(xf4::class.java), yd7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(yf4::class.java), uf7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(zf4::class.java), qq7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ag4::class.java), zt7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(bg4::class.java), gj7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(cg4::class.java), hs7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(dg4::class.java), au7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(eg4::class.java), ci7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(qh4::class.java), kj7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(hg4::class.java), jy7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(gg4::class.java), gx7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ig4::class.java), ez7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(jg4::class.java), b08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(kg4::class.java), m67.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ng4::class.java), sc7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(og4::class.java), cp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(pg4::class.java), uu7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(rg4::class.java), t08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(sg4::class.java), t07.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(tg4::class.java), v37.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(vg4::class.java), yc7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(cf4::class.java), g17.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(lg4::class.java), s97.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(dh4::class.java), z37.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(eh4::class.java), vl7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ug4::class.java), w67.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(wg4::class.java), ul7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(qg4::class.java), c08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(xg4::class.java), rm7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(yg4::class.java), yp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(zg4::class.java), ot7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(bh4::class.java), e08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ch4::class.java), u08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(fh4::class.java), ip7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(gh4::class.java), aq7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(hh4::class.java), sg7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ih4::class.java), fi7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(jh4::class.java), oj7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(kh4::class.java), jp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(lh4::class.java), vw7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(mh4::class.java), q17.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(nh4::class.java), fd7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ph4::class.java), tg7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(oh4::class.java), df7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ah4::class.java), fu7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(rh4::class.java))
				// Switches to the yq5-to-bs5 classes, each listed with qs1 and gs5 instead of rh4.
				t37.a(this, Reflection.getOrCreateKotlinClass(yq5::class.java), q27.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(gr5::class.java), fm7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(hr5::class.java), on7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(zq5::class.java), t57.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(jr5::class.java), as7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ar5::class.java), x87.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(dr5::class.java), dh7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(cr5::class.java), rf7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(er5::class.java), ti7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(br5::class.java), vd7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(fr5::class.java), ll7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ir5::class.java), mo7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(kr5::class.java), sl7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(lr5::class.java), wp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(mr5::class.java), lt7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(nr5::class.java), ei7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(fs5::class.java), mj7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(pr5::class.java), ij7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(qr5::class.java), pk7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(zr5::class.java), bo7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(rr5::class.java), xp7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(vr5::class.java), yu7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(sr5::class.java), qs7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(wr5::class.java), tw7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(tr5::class.java), pt7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(xr5::class.java), lx7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ur5::class.java), hu7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(yr5::class.java), g08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(as5::class.java), av7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(ds5::class.java), mz7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(cs5::class.java), ry7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				t37.a(this, Reflection.getOrCreateKotlinClass(es5::class.java), h08.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
				// The last registration in the block. b() is called once after it, and its result
				// becomes d.
				t37.a(this, Reflection.getOrCreateKotlinClass(bs5::class.java), nx7.a, Reflection.getOrCreateKotlinClass(qs1::class.java), Reflection.getOrCreateKotlinClass(gs5::class.java))
			}.b()
			// As in ids 8 to 10, a and b become true and c becomes "jvmType" after d is stored.
			// This is the only path in the file that gives d more than six class pairings.
			a = true
			c = "jvmType"
			b = true
		}
	}
}
